/*
 * Renderer and editor for data cells, both returning one shared ColourLabel loaded with the cell's
 * text. setText accepts either a plain value, such as the time column's date string, or a {Value,
 * Color, Integer precision} triple. Numbers are right-aligned, passed through Util.round and
 * Util.group, and drawn with their colour band; other values are left-aligned with no band. Time
 * cells turn blue under the same test the mouse listener uses to open detail.
 */
package tallero;

import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;

import javax.swing.AbstractCellEditor;
import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

class TablePane$StringCell extends AbstractCellEditor implements TableCellEditor, TableCellRenderer, HyperlinkListener {
    private TablePane$ColourLabel m_text;
    private Object m_curr;

    /**
     * The editor shows the same label as the renderer, so editing changes nothing visible;
     * getCellEditorValue returns the value given here.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        this.m_curr = value;
        setText(value);
        if (column == 0 && this.tablePane.getDataSet().getLevel() != 1 && this.tablePane.getDataSet().getQuery().getRv() == null) {
            this.m_text.setForeground(Color.blue);
        } else {
            this.m_text.setForeground(Color.black);
        }
        return this.m_text;
    }

    public Object getCellEditorValue() {
        return this.m_curr;
    }

    /**
     * Activating a link opens detail with the link's description; entering sets the hand cursor,
     * and any other event restores the default cursor.
     */
    public void hyperlinkUpdate(HyperlinkEvent e) {
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            this.tablePane.openDetail(e.getDescription());
        } else if (e.getEventType() == HyperlinkEvent.EventType.ENTERED) {
            this.tablePane.setCursor(new Cursor(Cursor.HAND_CURSOR));
        } else {
            this.tablePane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        setText(value);
        if (column == 0 && this.tablePane.getDataSet().getLevel() != 1 && this.tablePane.getDataSet().getQuery().getRv() == null) {
            this.m_text.setForeground(Color.blue);
        } else {
            this.m_text.setForeground(Color.black);
        }
        return this.m_text;
    }

    /**
     * Gives the height of one line of HTML text, which RowHeaderPane uses as its row height.
     */
    public int getPreferredHeight() {
        return (new JEditorPane("text/html", addStyleInfo("H"))).getPreferredSize().height;
    }

    public int getPreferredWidth(Object value) {
        setText(value);
        return this.m_text.getPreferredSize().width;
    }

    /**
     * Returns its input unchanged, so getPreferredHeight measures the plain string "H".
     */
    private String addStyleInfo(String base) {
        return base;
    }

    // cell values are either plain objects or {value, colour, precision} triples from the table model
    private void setText(Object value) {
        // Numbers are right-aligned, all other values left-aligned.
        this.m_text.setHorizontalAlignment(SwingConstants.LEFT);
        if (!(value instanceof Object[])) {
            // Plain values get a leading space as left padding, and null shows nothing.
            this.m_text.setText((value == null) ? "" : (" " + addStyleInfo(value.toString())));
            // Clearing the colour stops the shared label from showing the previous cell's band.
            this.m_text.setColour(null);
            return;
        }
        Object[] oo = (Object[]) value;
        Value data = (Value) oo[0];
        Color outColour = (Color) oo[1];
        Integer precision = (Integer) oo[2];
        if (data == null) {
            this.m_text.setText("");
            this.m_text.setColour(null);
        } else if (data.isNumber()) {
            this.m_text.setHorizontalAlignment(SwingConstants.RIGHT);
            if (data.hasValue()) {
                // The third element of the triple is the precision passed to round.
                this.m_text.setText(Util.group(Util.round(data, precision)) + " ");
                this.m_text.setColour(outColour);
            } else {
                // A numeric Value that has no value shows empty, with no band.
                this.m_text.setText("");
                this.m_text.setColour(null);
            }
        } else {
            this.m_text.setText(" " + data.toString());
            this.m_text.setColour(null);
        }
    }

    final TablePane tablePane;

    TablePane$StringCell(TablePane pane) {
        this.tablePane = pane;
        this.m_text = new TablePane$ColourLabel(pane, "");
        // This starting colour is replaced by the first setText call, since every branch there
        // sets the colour.
        this.m_text.setColour(new Color(0, 34, 220));
    }
}
