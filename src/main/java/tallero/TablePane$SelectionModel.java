/*
 * Holds the table's selection in data-set terms. Single cells live in one
 * DefaultListSelectionModel per model column, whole columns in a flag per model column, and whole
 * rows in one row model. A focus cell plus an optional moving corner describe a Shift-drag
 * rectangle that is not yet stored. Public methods take view rows and columns and convert them,
 * and init must run after the table model has its columns.
 */
package tallero;

import javax.swing.DefaultListSelectionModel;

class TablePane$SelectionModel {
    private DefaultListSelectionModel[] models;
    private DefaultListSelectionModel rowmodel;
    private boolean[] bAllSelected;
    /**
     * Holds {model row, model column} of the anchor cell, or is empty when there is no anchor.
     */
    private int[] selectionFocus = new int[0];

    /**
     * Holds {model row, model column} of the Shift-drag's moving corner, or is empty when no
     * rectangle is pending.
     */
    private int[] transientFocus = new int[0];

    {
        // Until init runs, models is empty, so isEmptySelection reports an empty selection.
        this.models = new DefaultListSelectionModel[0];
    }

    public void init() {
        int ncols = this.tablePane.tableModel.getColumnCount();
        this.models = new DefaultListSelectionModel[ncols];
        this.bAllSelected = new boolean[ncols];
        // A fresh rowmodel on each init drops any earlier row selection.
        this.rowmodel = new DefaultListSelectionModel();
        for (int i = 0; i < ncols; i++) {
            this.models[i] = new DefaultListSelectionModel();
            this.bAllSelected[i] = false;
        }
    }

    public void setSelection(int row, int col) {
        clearAll();
        col = this.tablePane.table.convertColumnIndexToModel(col);
        row = this.tablePane.rowModel.convertRowIndexToModel(row);
        this.selectionFocus = new int[] { row, col };
        // A new single-cell selection discards any pending drag rectangle.
        this.transientFocus = new int[0];
        this.models[col].setSelectionInterval(row, row);
    }

    /**
     * Selecting a whole row also makes that row the focus at the leftmost visible column, so a
     * following Shift press on a row or column ranges from there.
     */
    public void setSelectedRow(int row) {
        clearAll();
        row = this.tablePane.rowModel.convertRowIndexToModel(row);
        this.rowmodel.setSelectionInterval(row, row);
        // The focus column is the first visible column, taken from getVisibleCells's top-left bound.
        int col = this.tablePane.getVisibleCells()[0][1];
        col = this.tablePane.table.convertColumnIndexToModel(col);
        this.selectionFocus = new int[] { row, col };
    }

    /**
     * The pending rectangle is stored first so it is not lost. Then the row's whole-row state
     * toggles and any single cells in that row are cleared.
     */
    public void controlSelectRow(int row) {
        fixTransientSelection();
        row = this.tablePane.rowModel.convertRowIndexToModel(row);
        if (this.rowmodel.isSelectedIndex(row)) {
            this.rowmodel.removeSelectionInterval(row, row);
        } else {
            this.rowmodel.addSelectionInterval(row, row);
        }
        for (int i = 0; i < this.models.length; i++) {
            this.models[i].removeSelectionInterval(row, row);
        }
        int col = this.tablePane.getVisibleCells()[0][1];
        col = this.tablePane.table.convertColumnIndexToModel(col);
        this.selectionFocus = new int[] { row, col };
    }

    public void shiftSelectRow(int row) {
        if (this.selectionFocus.length == 0) {
            setSelectedRow(row);
            return;
        }
        // The focus is kept as a model row, so it is turned back into a view row to find the
        // on-screen range. The focus itself does not move, so repeated Shift presses all range
        // from the same anchor and only ever add rows. For example, a focus at view row 4 and
        // Shift on view row 1 add rows 1 to 4.
        int prevrow = this.selectionFocus[0];
        prevrow = this.tablePane.rowModel.convertRowIndexToView(prevrow);
        int start = Math.min(row, prevrow);
        int stop = Math.max(row, prevrow);

        for (int i = start; i <= stop; i++) {
            int r = this.tablePane.rowModel.convertRowIndexToModel(i);
            this.rowmodel.addSelectionInterval(r, r);
        }
    }

    public void shiftSelectColumn(int col) {
        if (this.selectionFocus.length == 0) {
            toggleSelectAllColumn(col);
            return;
        }
        // Every column from the focus column to col, in view order, becomes fully selected and
        // loses its single-cell picks; nothing is deselected.
        int prevcol = this.selectionFocus[1];
        prevcol = this.tablePane.table.convertColumnIndexToView(prevcol);
        int start = Math.min(col, prevcol);
        int stop = Math.max(col, prevcol);

        for (int i = start; i <= stop; i++) {
            int c = this.tablePane.table.convertColumnIndexToModel(i);
            this.bAllSelected[c] = true;
            this.models[c].clearSelection();
        }
    }

    public void toggleSelectAllColumn(int col) {
        col = this.tablePane.table.convertColumnIndexToModel(col);
        // Single cells in the column are cleared whichever way the flag goes.
        this.bAllSelected[col] = !this.bAllSelected[col];
        this.models[col].clearSelection();
    }

    public boolean isColumnSelectAll(int col) {
        col = this.tablePane.table.convertColumnIndexToModel(col);
        return this.bAllSelected[col];
    }

    public boolean isRowSelectAll(int row) {
        row = this.tablePane.rowModel.convertRowIndexToModel(row);
        return this.rowmodel.isSelectedIndex(row);
    }

    /**
     * The pending rectangle is stored first, then this cell is added and becomes the new focus.
     */
    public void addSelection(int row, int col) {
        col = this.tablePane.table.convertColumnIndexToModel(col);
        row = this.tablePane.rowModel.convertRowIndexToModel(row);
        fixTransientSelection();
        this.selectionFocus = new int[] { row, col };
        this.models[col].addSelectionInterval(row, row);
    }

    /**
     * The first call without a focus selects the cell and makes it the focus; every call moves the
     * corner. Nothing is stored until fixTransientSelection runs, and in the meantime isSelected
     * draws the rectangle live.
     */
    public void shiftPressSelection(int row, int col) {
        if (this.selectionFocus.length != 2) {
            setSelection(row, col);
        }
        col = this.tablePane.table.convertColumnIndexToModel(col);
        row = this.tablePane.rowModel.convertRowIndexToModel(row);
        this.transientFocus = new int[] { row, col };
    }

    // folds the pending shift-drag rectangle into the per-column selections
    public void fixTransientSelection() {
        int[] sf = this.selectionFocus;
        int[] tf = this.transientFocus;
        if (sf.length != 2 || tf.length != 2)
            return;
        sf[0] = this.tablePane.rowModel.convertRowIndexToView(sf[0]);
        tf[0] = this.tablePane.rowModel.convertRowIndexToView(tf[0]);
        sf[1] = this.tablePane.table.convertColumnIndexToView(sf[1]);
        tf[1] = this.tablePane.table.convertColumnIndexToView(tf[1]);
        this.transientFocus = new int[0];

        // The rectangle is taken in view space with exclusive ends. For example, a focus at view
        // (2,1) and a corner at (5,3) cover rows 2 to 5 and columns 1 to 3.
        int colstart = Math.min(sf[1], tf[1]);
        int colstop = Math.max(sf[1], tf[1]) + 1;
        int rowstart = Math.min(sf[0], tf[0]);
        int rowstop = Math.max(sf[0], tf[0]) + 1;

        for (int col = colstart; col < colstop; col++) {
            for (int row = rowstart; row < rowstop; row++) {
                // Each view cell is mapped back to a model cell, so the stored cells stay selected
                // after a later sort even if they are no longer next to each other.
                int mcol = this.tablePane.table.convertColumnIndexToModel(col);
                int mrow = this.tablePane.rowModel.convertRowIndexToModel(row);
                this.models[mcol].addSelectionInterval(mrow, mrow);
            }
        }
    }

    /**
     * Takes view indices. Clones are converted so that the stored focus stays in model indices.
     * The pending rectangle is tested first, then the column flag, then the whole-row selection,
     * then the column's single cells.
     */
    public boolean isSelected(int row, int col) {
        int[] sf = (int[]) this.selectionFocus.clone();
        int[] tf = (int[]) this.transientFocus.clone();

        if (sf.length == 2 && tf.length == 2) {

            sf[0] = this.tablePane.rowModel.convertRowIndexToView(sf[0]);
            tf[0] = this.tablePane.rowModel.convertRowIndexToView(tf[0]);
            sf[1] = this.tablePane.table.convertColumnIndexToView(sf[1]);
            tf[1] = this.tablePane.table.convertColumnIndexToView(tf[1]);

            int colstart = Math.min(sf[1], tf[1]);
            int colstop = Math.max(sf[1], tf[1]) + 1;
            int rowstart = Math.min(sf[0], tf[0]);
            int rowstop = Math.max(sf[0], tf[0]) + 1;

            if (row < rowstop && row >= rowstart && col < colstop && col >= colstart) {
                return true;
            }
        }

        int mcol = this.tablePane.table.convertColumnIndexToModel(col);
        int mrow = this.tablePane.rowModel.convertRowIndexToModel(row);

        if (this.bAllSelected[mcol])
            return true;
        if (this.rowmodel.isSelectedIndex(mrow))
            return true;
        return this.models[mcol].isSelectedIndex(mrow);
    }

    /**
     * Any whole-row selection touches every column, so it returns true at once. Otherwise the
     * rectangle's column span, the column flag and the column's single cells are checked.
     */
    public boolean columnContainsSelection(int col) {
        if (!this.rowmodel.isSelectionEmpty()) {
            return true;
        }
        int[] sf = (int[]) this.selectionFocus.clone();
        int[] tf = (int[]) this.transientFocus.clone();

        if (sf.length == 2 && tf.length == 2) {

            sf[0] = this.tablePane.rowModel.convertRowIndexToView(sf[0]);
            tf[0] = this.tablePane.rowModel.convertRowIndexToView(tf[0]);
            sf[1] = this.tablePane.table.convertColumnIndexToView(sf[1]);
            tf[1] = this.tablePane.table.convertColumnIndexToView(tf[1]);

            int colstart = Math.min(sf[1], tf[1]);
            int colstop = Math.max(sf[1], tf[1]) + 1;
            if (col < colstop && col >= colstart) {
                return true;
            }
        }

        int mcol = this.tablePane.table.convertColumnIndexToModel(col);
        if (this.bAllSelected[mcol]) {
            return true;
        }
        return !this.models[mcol].isSelectionEmpty();
    }

    public boolean isEmptySelection() {
        // rowmodel is null until init; models is empty then too, so the result is true.
        if (this.rowmodel != null &&
                !this.rowmodel.isSelectionEmpty()) {
            return false;
        }

        for (int i = 0; i < this.models.length; i++) {
            if (!this.models[i].isSelectionEmpty()) {
                return false;
            }
            if (this.bAllSelected[i]) {
                return false;
            }
        }
        return true;
    }

    /**
     * Clears cells, column flags and rows but leaves the focus fields, which each caller sets
     * afterwards.
     */
    private void clearAll() {
        for (int i = 0; i < this.models.length; i++) {
            this.models[i].clearSelection();
            this.bAllSelected[i] = false;
        }

        this.rowmodel.clearSelection();
        // The header and row header repaint because their selected colouring depends on the column
        // flags and row selection.
        this.tablePane.table.getTableHeader().repaint();
        this.tablePane.rowHeader.repaint();
    }

    final TablePane tablePane;

    TablePane$SelectionModel(TablePane pane) {
        this.tablePane = pane;
    }
}
