package tallero;

import java.awt.event.MouseAdapter;

/**
 * Empty adapter, so this overlay catches clicks while it is showing.
 */
class TablePane$UpdatingPane$1 extends MouseAdapter {
    TablePane$UpdatingPane$1(TablePane$UpdatingPane pane) {
        this.owner = pane;
    }

    final TablePane$UpdatingPane owner;
}
