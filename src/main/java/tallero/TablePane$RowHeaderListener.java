/*
 * Mouse handling for the row-header table. It tracks the header row under the pointer for
 * RowHeaderCell's hover colour and turns left presses into whole-row selection. Hover tracking
 * does nothing until setTable has been called. Rows are view rows of the header table, whose row
 * count comes from the same rowModel as the data table's.
 */
package tallero;

import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

class TablePane$RowHeaderListener implements MouseListener, MouseMotionListener {
    private JTable jt;
    /**
     * View row under the pointer, or -1 when the pointer is not over any header row.
     */
    private int rowMouseIn = -1;

    public void reset() {
        this.rowMouseIn = -1;
    }

    public void setTable(JTable jt) {
        this.jt = jt;
    }

    public void mouseClicked(MouseEvent e) {}

    public void mouseEntered(MouseEvent e) {
        updateMouseIn(e);
    }

    public void mouseExited(MouseEvent e) {
        updateMouseIn(e);
    }

    public void mousePressed(MouseEvent e) {
        if (SwingUtilities.isRightMouseButton(e))
            return;
        // Header rows line up with data rows, so the view row can go straight to the selection
        // model.
        int row = this.jt.rowAtPoint(e.getPoint());
        if (row == -1)
            return;
        // Ctrl toggles one row. Shift adds every row between the focus row and this one. A plain
        // press selects only this row.
        if (e.isControlDown()) {
            this.tablePane.selection.controlSelectRow(row);
        } else if (e.isShiftDown()) {
            this.tablePane.selection.shiftSelectRow(row);
        } else {
            this.tablePane.selection.setSelectedRow(row);
        }
        // Both the selection overlay and rowHeader repaint, because a row selection spans the table and
        // its header.
        this.tablePane.selectionPane.repaint();
        this.tablePane.rowHeader.repaint();
    }

    public void mouseReleased(MouseEvent e) {}

    public void mouseDragged(MouseEvent e) {
        updateMouseIn(e);
    }

    public void mouseMoved(MouseEvent e) {
        updateMouseIn(e);
    }

    public int getMouseIn() {
        return this.rowMouseIn;
    }

    private void updateMouseIn(MouseEvent e) {
        if (this.jt == null) {
            return;
        }

        int row = -1;
        // No row once the pointer has left the row header.
        if (e.getID() != MouseEvent.MOUSE_EXITED) {
            row = this.jt.rowAtPoint(e.getPoint());
        }

        // Leaving the rows always triggers a repaint, even when the row was already -1; moving
        // within the same row does not.
        if (row == -1) {
            this.rowMouseIn = -1;
            // The whole header table is repainted, not just the affected rows.
            this.jt.repaint();
        } else if (row != this.rowMouseIn) {
            this.rowMouseIn = row;
            this.jt.repaint();
        }
    }

    final TablePane tablePane;

    TablePane$RowHeaderListener(TablePane pane) {
        this.tablePane = pane;
    }
}
