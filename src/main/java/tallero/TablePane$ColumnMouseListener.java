/*
 * Mouse handling for the data table's header. It records which header column the pointer is over
 * so that ColumnHeading can paint the hover tile, and it repaints just the old and new column
 * rectangles. Ctrl and Shift presses change whole-column selection, while plain clicks sort, with
 * Alt adding a further sort key. Every column index here is a view index taken from the header.
 */
package tallero;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.util.Vector;

import javax.swing.SwingUtilities;

class TablePane$ColumnMouseListener implements MouseListener, MouseMotionListener {
    private Vector hidden;
    /**
     * View index of the hovered header column, or -1 when none is hovered.
     */
    private int m_colMouseIn;

    {
        this.hidden = new Vector<>();
        this.m_colMouseIn = -1;
    }

    public void reset() {
        this.hidden.removeAllElements();
        this.m_colMouseIn = -1;
    }

    public int getColMouseIn() {
        return this.m_colMouseIn;
    }

    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {
        if (this.m_colMouseIn == -1)
            return;
        // The rectangle is read before the index is cleared, so the column the pointer left is
        // repainted with the plain tile.
        Rectangle r = this.tablePane.table.getTableHeader().getHeaderRect(this.m_colMouseIn);
        this.m_colMouseIn = -1;
        this.tablePane.table.getTableHeader().repaint(r);
    }

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e))
            return;
        // Ctrl toggles the whole column. Shift fully selects every column between the focus column
        // and this one.
        if (e.isControlDown()) {
            int column = this.tablePane.table.getTableHeader().columnAtPoint(e.getPoint());
            if (column == -1)
                return;
            this.tablePane.selection.toggleSelectAllColumn(column);
            this.tablePane.selectionPane.repaint();
            this.tablePane.table.getTableHeader().repaint();
        } else if (e.isShiftDown()) {
            int column = this.tablePane.table.getTableHeader().columnAtPoint(e.getPoint());
            if (column == -1)
                return;
            this.tablePane.selection.shiftSelectColumn(column);
            this.tablePane.table.getTableHeader().repaint();
            this.tablePane.selectionPane.repaint();
            this.tablePane.table.getTableHeader().repaint();
        }
    }

    public void mouseClicked(MouseEvent e) {
        // Presses with Ctrl or Shift were already handled in mousePressed, so only plain and Alt
        // clicks reach the sorter.
        if (e.isControlDown() || SwingUtilities.isRightMouseButton(e) || e.isShiftDown())
            return;
        sortColumn(e);
        // The row header repaints too, because sorting reorders rows and whole-row highlights move
        // with them.
        this.tablePane.rowHeader.repaint();
        this.tablePane.table.getTableHeader().repaint();
    }

    public void mouseReleased(MouseEvent e) {}

    public void mouseDragged(MouseEvent e) {}

    public void mouseMoved(MouseEvent e) {
        int col = this.tablePane.table.getTableHeader().columnAtPoint(e.getPoint());

        // Moving within the same column causes no repaint.
        if (this.m_colMouseIn == col)
            return;

        Rectangle repaint1 = null;
        if (this.m_colMouseIn != -1) {
            repaint1 = this.tablePane.table.getTableHeader().getHeaderRect(this.m_colMouseIn);
        }
        Rectangle repaint2 = this.tablePane.table.getTableHeader().getHeaderRect(col);
        // Only two header cells redraw per change: the one the pointer left and the one it
        // entered.
        this.m_colMouseIn = col;
        if (repaint1 != null) {
            this.tablePane.table.getTableHeader().repaint(repaint1);
        }
        this.tablePane.table.getTableHeader().repaint(repaint2);
    }

    private void sortColumn(MouseEvent e) {
        int column = this.tablePane.table.getTableHeader().columnAtPoint(e.getPoint());
        if (column == -1)
            return;
        // Alt adds the column as a further key, or flips its direction if it is already a key. A
        // plain click makes the column the only key, or flips it if it already is the only key.
        if (e.isAltDown()) {
            this.tablePane.sorter.addColumn(column);
        } else {
            this.tablePane.sorter.setColumn(column);
        }
    }

    final TablePane tablePane;

    TablePane$ColumnMouseListener(TablePane pane) {
        this.tablePane = pane;
    }
}
