package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Popup action for the copy-selected item, which calls copySelected().
 */
class TablePane$CellMouseListener$2 implements ActionListener {
    TablePane$CellMouseListener$2(TablePane$CellMouseListener listener) {
        this.owner = listener;
    }

    final TablePane$CellMouseListener owner;

    public void actionPerformed(ActionEvent e) {
        this.owner.tablePane.copySelected();
    }
}
