package tallero;

import java.awt.Component;
import java.awt.GridBagLayout;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer for the row-header strip. Its colour shows hover (OOI), then full-row selection (MOI),
 * otherwise NOI.
 */
class TablePane$RowHeaderCell extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
    Object o_curr = null;
    private JPanel jp;
    private JLabel jl;

    public TablePane$RowHeaderCell(TablePane pane) {
        this.tablePane = pane;
        this.jp = new JPanel(new GridBagLayout());
        this.jl = new JLabel("");
        Gui.LT(this.jp, this.jl, 0, 0, "x1y1a5");
    }

    final TablePane tablePane;

    /**
     * A clicked header cell shows in the hover colour.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.jp.setBackground(this.tablePane.OOI);
        return this.jp;
    }

    public Object getCellEditorValue() {
        return this.o_curr;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (this.tablePane.UOI.getMouseIn() == row) {
            this.jp.setBackground(this.tablePane.OOI);
        } else if (this.tablePane.SOI.isRowSelectAll(row)) {
            this.jp.setBackground(this.tablePane.MOI);
        } else {
            this.jp.setBackground(this.tablePane.NOI);
        }
        return this.jp;
    }
}
