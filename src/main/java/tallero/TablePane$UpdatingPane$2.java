package tallero;

import java.awt.event.MouseMotionAdapter;

/**
 * Empty adapter, so this overlay catches mouse movement while it is showing.
 */
class TablePane$UpdatingPane$2 extends MouseMotionAdapter {
    TablePane$UpdatingPane$2(TablePane$UpdatingPane pane) {
        this.owner = pane;
    }

    final TablePane$UpdatingPane owner;
}
