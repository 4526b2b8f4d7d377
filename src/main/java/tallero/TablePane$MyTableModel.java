package tallero;

import java.awt.Color;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for the data table. Column 0 holds the formatted time, and model column k>0 holds
 * dimension k-1. Rows go through the TOI row map.
 */
class TablePane$MyTableModel extends AbstractTableModel {
    DataSet m_ds;
    private String[] columnNames = new String[0];
    private SimpleDateFormat dateformat = new SimpleDateFormat("dd/MM/yy HH:mm:ss");

    public void reset() {
        this.m_ds = null;
        this.columnNames = new String[0];
    }

    /**
     * The selection and the row map are rebuilt before the structure event, so listeners see new
     * state that matches.
     */
    public void setDataSet(DataSet ds) {
        this.m_ds = ds;
        initCols();
        this.tablePane.SOI.init();
        this.tablePane.TOI.init(ds);
        fireTableStructureChanged();
    }

    private void initCols() {
        this.columnNames = new String[this.m_ds.L1() + 1];
        this.columnNames[0] = this.tablePane.JU("time");
        int count = 1;
        for (int i = 0; i < this.m_ds.L1(); i++) {
            this.columnNames[count++] = this.m_ds.PY(i);
        }
    }

    /**
     * Moves the columns the server marks as priority to just after the time column. order holds
     * 1-based model columns, and 0 marks the end.
     */
    public void setColumnOrder() {
        int[] order = new int[this.m_ds.L1()];
        int count = 0;
        for (int i = 0; i < this.m_ds.L1(); i++) {
            if (TalleRo.getServerParams().WY(this.m_ds.M1(i).C1())) {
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
            // Each move inserts at 1, so the marked columns end up in reverse order. Moving by
            // index also assumes that earlier moves did not shift later targets.
            this.tablePane.VE.getColumnModel().moveColumn(order[i], 1);
        }
    }

    public int getColumnCount() {
        return this.columnNames.length;
    }

    public int getRowCount() {
        return this.tablePane.TOI.getRowCount();
    }

    @Override
    public String getColumnName(int col) {
        return this.columnNames[col];
    }

    public Value getModelValue(int row, int col) {
        if (this.m_ds == null) {
            return null;
        }
        row = this.tablePane.TOI.convertRowIndexToModel(row);
        if (col == 0) {
            return this.m_ds.R0(row);
        }
        // Drops the time column offset.
        col--;
        return this.m_ds.S3(col, row);
    }

    public Object getValueAt(int row, int col) {
        if (this.m_ds == null) {
            return "";
        }
        row = this.tablePane.TOI.convertRowIndexToModel(row);
        if (col == 0) {
            // Time is epoch milliseconds, shown as dd/MM/yy HH:mm:ss in the default zone.
            long time = this.m_ds.R0(row).S0();
            return this.dateformat.format(new Date(time));
        }
        col--;
        if (col >= this.m_ds.L1())
            return "";
        Field df = this.m_ds.M1(col);
        Value dd = this.m_ds.S3(col, row);

        Color c = null;
        // When B2() is true, the colour threshold comes from the column that the server parameters
        // pair with this one (YY(...)[1]).
        if (this.m_ds.B2()) {
            int ioix = TalleRo.getServerParams().YY(DataSet.C2(this.m_ds.L3(col)))[1];
            c = LimitColour.TJI(this.m_ds.P3(col), this.m_ds.Q3(ioix), dd);
        } else {

            c = LimitColour.TJI(this.m_ds.P3(col), this.m_ds.Q3(col), dd);
        }
        // When RV() parses to a positive number, the ip column is blanked.
        if (Util.EU(this.m_ds.NZ().RV(), -1) > 0 && "ip".equals(df
                .S1().C1())) {
            dd = null;
        }
        // Data cells are {value, colour, precision} triples for StringCell. Time cells are plain
        // strings.
        return new Object[] { dd, c, new Integer(df
                .MD()) };
    }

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

    /**
     * Cells report editable so the editor component can take clicks. setValueAt ignores every
     * edit.
     */
    @Override
    public boolean isCellEditable(int row, int col) {
        return true;
    }

    @Override
    public void setValueAt(Object aValue, int row, int column) {}

    final TablePane tablePane;

    TablePane$MyTableModel(TablePane pane) {
        this.tablePane = pane;
    }
}
