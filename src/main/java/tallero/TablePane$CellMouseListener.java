package tallero;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Mouse handling for table cells: selection, the popup menu, the hand cursor on the time column,
 * and opening row detail.
 */
class TablePane$CellMouseListener implements MouseListener, MouseMotionListener {
    public void mouseEntered(MouseEvent e) {}

    public void mouseExited(MouseEvent e) {
        this.tablePane.setCursor(new Cursor(0));
    }

    public void mousePressed(MouseEvent e) {
        // Events may come from the overlay panes, so they are mapped into the table's coordinates
        // first.
        MouseEvent evt = SwingUtilities.convertMouseEvent(e.getComponent(), e, this.tablePane.VE);
        // The right button opens the popup and does not change the selection.
        if (SwingUtilities.isRightMouseButton(evt)) {
            showPopup(evt);
        } else {
            int row = this.tablePane.VE.rowAtPoint(evt.getPoint());
            int col = this.tablePane.VE.columnAtPoint(evt.getPoint());
            // A press outside any cell leaves the selection as it is.
            if (row == -1 || col == -1)
                return;
            if (evt.isControlDown()) {
                this.tablePane.SOI.addSelection(row, col);
            } else if (evt.isShiftDown()) {
                this.tablePane.SOI.shiftPressSelection(row, col);
            } else {
                this.tablePane.SOI.setSelection(row, col);
            }
            // YOI is repainted so the selection outline is drawn again.
            this.tablePane.YOI.repaint();
        }
    }

    /**
     * Builds the context menu. Copy-cell is disabled when the press was outside a cell, and the
     * graph item is added only for data columns.
     */
    public void showPopup(MouseEvent evt) {
        int row = this.tablePane.VE.rowAtPoint(evt.getPoint());
        int col = this.tablePane.VE.columnAtPoint(evt.getPoint());
        JPopupMenu popup = new JPopupMenu();
        JMenuItem mi = new JMenuItem(this.tablePane.JU("copyall"));
        popup.add(mi);
        mi.addActionListener(new TablePane$CellMouseListener$1(this));
        JMenuItem miSelectCopy = new JMenuItem(this.tablePane.JU("copyselected"));
        miSelectCopy.setEnabled(!this.tablePane.SOI.isEmptySelection());
        popup.add(miSelectCopy);
        miSelectCopy.addActionListener(new TablePane$CellMouseListener$2(this));
        JMenuItem miCopy = new JMenuItem(this.tablePane.JU("copycell"));
        popup.add(miCopy);
        // row or col is -1 when the press missed every cell.
        miCopy.setEnabled((row != -1 && col != -1));
        miCopy.addActionListener(new TablePane$CellMouseListener$3(this, row, col));

        // model column 0 is the time column, so data fields start at model index 1
        int modelCol = this.tablePane.VE.convertColumnIndexToModel(col);

        // Column 0 is the time column and -1 lies beside the cells: neither can be graphed, so
        // only a data column's field is looked up.
        Field datafield = (modelCol > 0) ? this.tablePane.V4().M1(modelCol - 1) : null;
        if (datafield != null && !FieldType.DX(datafield.X0())) {
            popup.addSeparator();
            JMenuItem mi2 = new JMenuItem(this.tablePane.JU("graphthis"));
            popup.add(mi2);
            mi2.addActionListener(new TablePane$CellMouseListener$4(this, datafield));
        }
        popup.show(this.tablePane.VE, evt.getPoint().x, evt.getPoint().y);
    }

    public void mouseReleased(MouseEvent e) {}

    /**
     * Dragging stretches the pending shift rectangle from the focus cell to the cell under the
     * pointer.
     */
    public void mouseDragged(MouseEvent e) {
        MouseEvent evt = SwingUtilities.convertMouseEvent(e.getComponent(), e, this.tablePane.VE);
        int row = this.tablePane.VE.rowAtPoint(evt.getPoint());
        int col = this.tablePane.VE.columnAtPoint(evt.getPoint());
        if (row == -1 || col == -1)
            return;
        this.tablePane.SOI.shiftPressSelection(row, col);
        this.tablePane.YOI.repaint();
    }

    public void mouseMoved(MouseEvent e) {
        MouseEvent me2 = SwingUtilities.convertMouseEvent(e.getComponent(), e, this.tablePane.VE);
        int row = this.tablePane.VE.rowAtPoint(me2.getPoint());
        int col = this.tablePane.VE.columnAtPoint(me2.getPoint());
        if (row == -1 || col == -1) {
            return;
        }
        // The hand cursor (12) shows only where a time cell can open detail, which is the same
        // rule mouseClicked applies.
        if (col == 0 && this.tablePane.V4().X0() != 1 && this.tablePane.V4().NZ().RV() == null) {
            this.tablePane.setCursor(new Cursor(12));
        } else {
            this.tablePane.setCursor(new Cursor(0));
        }
    }

    final TablePane tablePane;

    TablePane$CellMouseListener(TablePane pane) {
        this.tablePane = pane;
    }

    /**
     * A left click on a time cell opens the detail for the record id held in that row.
     */
    public void mouseClicked(MouseEvent e) {
        MouseEvent evt = SwingUtilities.convertMouseEvent(e.getComponent(), e, this.tablePane.VE);
        if (SwingUtilities.isRightMouseButton(evt))
            return;
        int row = this.tablePane.VE.rowAtPoint(evt.getPoint());
        int col = this.tablePane.VE.columnAtPoint(evt.getPoint());
        // Only column 0 cells are clickable.
        if (col != 0 || row == -1)
            return;
        // The view row is mapped to the model row because the row order changes with sorting.
        int modelRow = this.tablePane.TOI.convertRowIndexToModel(row);
        DataSet ds = this.tablePane.V4();
        if (ds == null)
            return;
        if (ds.X0() != 1 && ds.NZ().RV() == null) {
            Value d = null;
            Field[] dims = ds.Q0();
            for (int i = 0, stop = dims.length; i < stop; i++) {
                // If several dimensions are named recid, the last one wins.
                if ("recid".equals(dims[i].C1())) {
                    d = ds.U0(i, modelRow);
                }
            }
            if (d == null) {
                Util.BT("Problem opening detail for row=" + modelRow + ", col=" + col);
                return;
            }
            TalleRo.getInstance().openDetail(d.toString());
        }
    }
}
