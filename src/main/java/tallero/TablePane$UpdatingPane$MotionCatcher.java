/*
 * An empty motion listener. Registering any motion listener is what makes UpdatingPane a target
 * for motion events.
 */
package tallero;

import java.awt.event.MouseMotionAdapter;

class TablePane$UpdatingPane$MotionCatcher extends MouseMotionAdapter {
    TablePane$UpdatingPane$MotionCatcher(TablePane$UpdatingPane pane) {
        this.owner = pane;
    }

    final TablePane$UpdatingPane owner;
}
