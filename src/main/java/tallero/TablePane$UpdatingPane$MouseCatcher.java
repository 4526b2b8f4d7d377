/*
 * An empty mouse listener, registered on UpdatingPane so that the pane takes mouse events.
 */
package tallero;

import java.awt.event.MouseAdapter;

class TablePane$UpdatingPane$MouseCatcher extends MouseAdapter {
    TablePane$UpdatingPane$MouseCatcher(TablePane$UpdatingPane pane) {
        this.owner = pane;
    }

    final TablePane$UpdatingPane owner;
}
