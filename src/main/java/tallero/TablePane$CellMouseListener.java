/*
 * Handles mouse input over the data table cells. Presses and drags update the pane's shared
 * selection model, a right press builds a context popup, a click on the time column opens a
 * record's detail, and moves set the cursor. Every handler first converts the event into the
 * table's coordinates, so it works whatever component it is attached to. rowAtPoint and
 * columnAtPoint give view indices, with -1 meaning the point is outside any cell, and handlers
 * check for -1 before using them.
 */
package tallero;

import java.awt.Cursor;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

class TablePane$CellMouseListener implements MouseListener, MouseMotionListener {
    public void mouseEntered(MouseEvent e) {}

    /**
     * Puts back the default cursor in case mouseMoved had set the hand.
     */
    public void mouseExited(MouseEvent e) {
        this.tablePane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
    }

    public void mousePressed(MouseEvent e) {
        MouseEvent evt = SwingUtilities.convertMouseEvent(e.getComponent(), e, this.tablePane.table);
        // The right button opens the popup and does not change the selection.
        if (SwingUtilities.isRightMouseButton(evt)) {
            showPopup(evt);
        } else {
            int row = this.tablePane.table.rowAtPoint(evt.getPoint());
            int col = this.tablePane.table.columnAtPoint(evt.getPoint());
            if (row == -1 || col == -1)
                return;
            // Ctrl adds one more cell. Shift moves the far corner of a rectangle anchored at the
            // focus cell. A plain press starts a new single-cell selection.
            if (evt.isControlDown()) {
                this.tablePane.selection.addSelection(row, col);
            } else if (evt.isShiftDown()) {
                this.tablePane.selection.shiftPressSelection(row, col);
            } else {
                this.tablePane.selection.setSelection(row, col);
            }
            // selectionPane is repainted so the selection outline is drawn again.
            this.tablePane.selectionPane.repaint();
        }
    }

    /**
     * A new popup is built on every right press, so its items always reflect the current selection
     * and the column under the pointer.
     */
    public void showPopup(MouseEvent evt) {
        int row = this.tablePane.table.rowAtPoint(evt.getPoint());
        int col = this.tablePane.table.columnAtPoint(evt.getPoint());
        JPopupMenu popup = new JPopupMenu();
        JMenuItem mi = new JMenuItem(this.tablePane.getMessage("copyall"));
        popup.add(mi);
        mi.addActionListener(new TablePane$CellMouseListener$CopyAll(this));
        JMenuItem miSelectCopy = new JMenuItem(this.tablePane.getMessage("copyselected"));
        // Copy-selected is greyed out while nothing is selected.
        miSelectCopy.setEnabled(!this.tablePane.selection.isEmptySelection());
        popup.add(miSelectCopy);
        miSelectCopy.addActionListener(new TablePane$CellMouseListener$CopySelected(this));
        JMenuItem miCopy = new JMenuItem(this.tablePane.getMessage("copycell"));
        popup.add(miCopy);
        miCopy.setEnabled((row != -1 && col != -1));
        // The view row and column are captured now, so the action copies the cell that was under
        // the pointer at the moment of the press.
        miCopy.addActionListener(new TablePane$CellMouseListener$CopyCell(this, row, col));

        // model column 0 is the time column, so data fields start at model index 1
        int modelCol = this.tablePane.table.convertColumnIndexToModel(col);

        // Column 0 is the time column and -1 lies beside the cells: neither can be graphed, so
        // only a data column's field is looked up.
        Field datafield = (modelCol > 0) ? this.tablePane.getDataSet().getField(modelCol - 1) : null;
        // For example, with columns in their original order, a right press on view column 3 gives
        // model column 3 and field index 2. The graph item is added only if that field's type is
        // graphable.
        if (datafield != null && !FieldType.notGraphable(datafield.getType())) {
            popup.addSeparator();
            JMenuItem mi2 = new JMenuItem(this.tablePane.getMessage("graphthis"));
            popup.add(mi2);
            mi2.addActionListener(new TablePane$CellMouseListener$GraphThis(this, datafield));
        }
        // The popup is placed at the press point in table coordinates, which is why the event was
        // converted first.
        popup.show(this.tablePane.table, evt.getPoint().x, evt.getPoint().y);
    }

    public void mouseReleased(MouseEvent e) {}

    /**
     * Dragging behaves like a Shift press: the cell under the pointer becomes the moving corner of
     * the rectangle. Points outside any cell are ignored, so the last rectangle stays.
     */
    public void mouseDragged(MouseEvent e) {
        MouseEvent evt = SwingUtilities.convertMouseEvent(e.getComponent(), e, this.tablePane.table);
        int row = this.tablePane.table.rowAtPoint(evt.getPoint());
        int col = this.tablePane.table.columnAtPoint(evt.getPoint());
        if (row == -1 || col == -1)
            return;
        this.tablePane.selection.shiftPressSelection(row, col);
        this.tablePane.selectionPane.repaint();
    }

    public void mouseMoved(MouseEvent e) {
        MouseEvent me2 = SwingUtilities.convertMouseEvent(e.getComponent(), e, this.tablePane.table);
        int row = this.tablePane.table.rowAtPoint(me2.getPoint());
        int col = this.tablePane.table.columnAtPoint(me2.getPoint());
        // Off the cells the cursor is left as it is; mouseExited resets it.
        if (row == -1 || col == -1) {
            return;
        }
        // The hand cursor shows only where a time cell can open detail, which is the same
        // rule mouseClicked applies.
        if (col == 0 && this.tablePane.getDataSet().getLevel() != 1 && this.tablePane.getDataSet().getQuery().getRv() == null) {
            this.tablePane.setCursor(new Cursor(Cursor.HAND_CURSOR));
        } else {
            this.tablePane.setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        }
    }

    /**
     * Pane whose table, selection, row model and data set every handler works on.
     */
    final TablePane tablePane;

    TablePane$CellMouseListener(TablePane pane) {
        this.tablePane = pane;
    }

    /**
     * Opens detail for a time-column cell. The view row is mapped to the data-set row, and the
     * value of the field named recid in that row is passed on as a string.
     */
    public void mouseClicked(MouseEvent e) {
        MouseEvent evt = SwingUtilities.convertMouseEvent(e.getComponent(), e, this.tablePane.table);
        if (SwingUtilities.isRightMouseButton(evt))
            return;
        int row = this.tablePane.table.rowAtPoint(evt.getPoint());
        int col = this.tablePane.table.columnAtPoint(evt.getPoint());
        // Clicks anywhere but view column 0, or below the last row, do nothing.
        if (col != 0 || row == -1)
            return;
        int modelRow = this.tablePane.rowModel.convertRowIndexToModel(row);
        DataSet ds = this.tablePane.getDataSet();
        if (ds == null)
            return;
        // Detail opens only under the same test that gives time cells blue text and the hand
        // cursor.
        if (ds.getLevel() != 1 && ds.getQuery().getRv() == null) {
            Value d = null;
            Field[] dims = ds.getFields();
            // The loop does not stop at the first match, so if several fields are named recid, the
            // last one wins.
            for (int i = 0, stop = dims.length; i < stop; i++) {
                if ("recid".equals(dims[i].getName())) {
                    d = ds.getValue(i, modelRow);
                }
            }
            // A data set without a recid field reports an error instead of opening anything.
            if (d == null) {
                Util.error("Problem opening detail for row=" + modelRow + ", col=" + col);
                return;
            }
            TalleRo.getInstance().openDetail(d.toString());
        }
    }
}
