/*
 * Popup action that copies one cell's value to the clipboard. Its row and column are view indices
 * fixed when the popup is built, so moving the pointer afterwards does not change which cell is
 * copied.
 */
package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePane$CellMouseListener$CopyCell implements ActionListener {
    TablePane$CellMouseListener$CopyCell(TablePane$CellMouseListener listener, int row, int column) {
        this.owner = listener;
        this.row = row;
        this.column = column;
    }

    final TablePane$CellMouseListener owner;
    private final int row;
    private final int column;

    public void actionPerformed(ActionEvent e) {
        // Only the column is turned into a model index here. The row is passed as a view row
        // because getJustValueAt maps it through rowModel itself.
        Object oo = this.owner.tablePane.tableModel.getJustValueAt(this.row, this.owner.tablePane.table.convertColumnIndexToModel(this.column));
        // An empty cell, whose value is null, puts nothing on the clipboard.
        if (oo == null)
            return;
        this.owner.tablePane.toClipboard(oo.toString());
    }
}
