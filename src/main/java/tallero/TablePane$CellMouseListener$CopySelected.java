/*
 * Holds its owning mouse listener only to reach the table pane. showPopup enables this item only
 * while the selection is not empty.
 */
package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Popup action for the copy-selected item, which calls copySelected().
 */
class TablePane$CellMouseListener$CopySelected implements ActionListener {
    TablePane$CellMouseListener$CopySelected(TablePane$CellMouseListener listener) {
        this.owner = listener;
    }

    final TablePane$CellMouseListener owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.tablePane.copySelected();
    }
}
