/*
 * Acts as both renderer and editor for the one-column row-header table, returning one shared panel
 * whose background is recoloured for each row; the label inside stays empty. Rows arrive as view
 * rows and isRowSelectAll converts them.
 */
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
 * Renderer for the row-header strip. Its colour shows hover (rowHoverColour), then full-row
 * selection (rowSelectedColour), otherwise rowColour.
 */
class TablePane$RowHeaderCell extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
    Object o_curr = null;
    private JPanel jp;
    private JLabel jl;

    public TablePane$RowHeaderCell(TablePane pane) {
        this.tablePane = pane;
        this.jp = new JPanel(new GridBagLayout());
        this.jl = new JLabel("");
        Gui.addToGrid(this.jp, this.jl, 0, 0, "x1y1a5");
    }

    final TablePane tablePane;

    /**
     * While a header cell is being edited, it shows the hover colour whatever the selection is.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.jp.setBackground(this.tablePane.rowHoverColour);
        return this.jp;
    }

    public Object getCellEditorValue() {
        return this.o_curr;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // Hover is tested first, so the row under the pointer shows the hover colour even when
        // that row is selected.
        if (this.tablePane.rowHeaderListener.getMouseIn() == row) {
            this.jp.setBackground(this.tablePane.rowHoverColour);
        } else if (this.tablePane.selection.isRowSelectAll(row)) {
            this.jp.setBackground(this.tablePane.rowSelectedColour);
        } else {
            this.jp.setBackground(this.tablePane.rowColour);
        }
        return this.jp;
    }
}
