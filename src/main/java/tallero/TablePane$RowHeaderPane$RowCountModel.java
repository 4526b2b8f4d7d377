/*
 * Empty one-column model for the row-header table. Its row count follows rowModel, so header rows
 * stay level with data rows, and every cell and the heading are empty strings that cannot be
 * edited.
 */
package tallero;

import javax.swing.table.AbstractTableModel;

class TablePane$RowHeaderPane$RowCountModel extends AbstractTableModel {
    TablePane$RowHeaderPane$RowCountModel(TablePane$RowHeaderPane pane) {
        this.owner = pane;
    }

    public int getRowCount() {
        return this.owner.tablePane.rowModel.getRowCount();
    }

    public Object getValueAt(int rowIndex, int columnIndex) {
        return "";
    }

    @Override
    public String getColumnName(int col) {
        return "";
    }

    public int getColumnCount() {
        return 1;
    }

    /**
     * Returning String.class makes the table use the RowHeaderCell that RowHeaderPane registers
     * for String.
     */
    @Override
    public Class getColumnClass(int columnIndex) {
        return String.class;
    }

    final TablePane$RowHeaderPane owner;

    @Override
    public boolean isCellEditable(int row, int col) {
        return false;
    }
}
