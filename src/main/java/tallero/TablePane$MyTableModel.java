/*
 * Adapts a DataSet to the table. setDataSet first builds the column names, then re-initialises the
 * selection model and rowModel, and only then fires a structure change; the selection model sizes
 * itself from this model's column count, so the names must exist first. Data cells come back as
 * {Value, Color, precision} triples for StringCell, while the time column comes back as a date
 * string. With no data set loaded, the getters return empty strings or null.
 */
package tallero;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the data table. Column 0 holds the formatted time, and model column k>0 holds
 * dimension k-1. Rows go through the rowModel row map.
 */
class TablePane$MyTableModel extends AbstractTableModel {
    /**
     * The current data set, or null after reset; both value getters check it.
     */
    DataSet m_ds;
    private String[] columnNames = new String[0];
    /**
     * Uses a two-digit year and a 24-hour clock in the default time zone.
     */
    private SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

    public void reset() {
        this.m_ds = null;
        this.columnNames = new String[0];
    }

    public void setDataSet(DataSet ds) {
        this.m_ds = ds;
        initCols();
        this.tablePane.selection.init();
        this.tablePane.rowModel.init(ds);
        fireTableStructureChanged();
    }

    private void initCols() {
        // There is one slot more than the field count, for the time column, so 3 fields give 4
        // names.
        this.columnNames = new String[this.m_ds.getFieldCount() + 1];
        this.columnNames[0] = this.tablePane.getMessage("time");
        int count = 1;
        for (int i = 0; i < this.m_ds.getFieldCount(); i++) {
            this.columnNames[count++] = this.m_ds.getFieldName(i);
        }
    }

    /**
     * Moves priority fields to just after the time column. Each index is passed to moveColumn as a
     * view position, which matches the model position while no column has been moved. Each later
     * move pushes the earlier ones right, so the last priority field found ends up at view column
     * 1.
     */
    public void setColumnOrder() {
        int[] order = new int[this.m_ds.getFieldCount()];
        int count = 0;
        for (int i = 0; i < this.m_ds.getFieldCount(); i++) {
            if (TalleRo.getServerParams().isPriority(this.m_ds.getField(i).getName())) {
                // Each entry is stored as i+1, the model column of field i. Because 0 is never
                // stored, the zeros left at the end mark where the list stops.
                order[count++] = i + 1;
            }
        }
        // Nothing moves when there are no fields; the loop stops at the end mark.
        if (order.length == 0)
            return;
        for (int i = 0; i < order.length; i++) {
            if (order[i] == 0) {
                return;
            }
            this.tablePane.table.getColumnModel().moveColumn(order[i], 1);
        }
    }

    public int getColumnCount() {
        return this.columnNames.length;
    }

    public int getRowCount() {
        return this.tablePane.rowModel.getRowCount();
    }

    @Override
    public String getColumnName(int col) {
        return this.columnNames[col];
    }

    /**
     * Returns the raw Value used for sorting. The view row is mapped through rowModel; column 0
     * gives the time and column k gives field k-1.
     */
    public Value getModelValue(int row, int col) {
        if (this.m_ds == null) {
            return null;
        }
        row = this.tablePane.rowModel.convertRowIndexToModel(row);
        if (col == 0) {
            return this.m_ds.getTime(row);
        }
        col--;
        return this.m_ds.getValue(col, row);
    }

    /**
     * Returns the display value. For example, view row 2 mapped to data-set row 7 in column 3
     * gives the Value of field 2 at row 7, with its limit colour and precision.
     */
    public Object getValueAt(int row, int col) {
        if (this.m_ds == null) {
            return "";
        }
        row = this.tablePane.rowModel.convertRowIndexToModel(row);
        if (col == 0) {
            long time = this.m_ds.getTime(row).longValue();
            return this.dateformat.format(new Date(time));
        }
        col--;
        // Columns past the last field show as empty text.
        if (col >= this.m_ds.getFieldCount())
            return "";
        Field field = this.m_ds.getField(col);
        Value value = this.m_ds.getValue(col, row);

        Color c = null;
        // When isLive() is true, the colour threshold comes from the column that the server parameters
        // pair with this one (getPair(...)[1]).
        if (this.m_ds.isLive()) {
            int pairIndex = TalleRo.getServerParams().getPair(DataSet.paramKey(this.m_ds.getFieldName(col)))[1];
            c = LimitColour.of(this.m_ds.getColour(col), this.m_ds.getLimit(pairIndex), value);
        } else {

            c = LimitColour.of(this.m_ds.getColour(col), this.m_ds.getLimit(col), value);
        }
        // When getRv() parses to a positive number, the ip column is blanked.
        if (Util.parseInt(this.m_ds.getQuery().getRv(), -1) > 0 && "ip".equals(field
                .getDimension().getName())) {
            // StringCell draws a null Value as an empty cell with no colour band.
            value = null;
        }
        return new Object[] { value, c, field.getPrecision() };
    }

    /**
     * Strips a triple down to its Value, so copy actions see the Value; the time column's string
     * passes through unchanged.
     */
    public Object getJustValueAt(int row, int col) {
        Object oo = getValueAt(row, col);
        if (oo instanceof Object[])
            return ((Object[]) oo)[0];
        return oo;
    }

    @Override
    public Class getColumnClass(int c) {
        return Value.class;
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        // Cells report themselves editable, but setValueAt discards any edit, so the data never
        // changes.
        return true;
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {}

    final TablePane tablePane;

    TablePane$MyTableModel(TablePane pane) {
        this.tablePane = pane;
    }
}
