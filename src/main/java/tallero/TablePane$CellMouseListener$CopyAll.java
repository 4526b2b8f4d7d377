package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Popup action for the copy-all item, which calls copyAll().
 */
class TablePane$CellMouseListener$CopyAll implements ActionListener {
    TablePane$CellMouseListener$CopyAll(TablePane$CellMouseListener listener) {
        this.owner = listener;
    }

    final TablePane$CellMouseListener owner;

    public void actionPerformed(ActionEvent e) {
        // Goes through the listener to the pane, so it copies what the pane shows when the item is
        // chosen.
        this.owner.tablePane.copyAll();
    }
}
