/*
 * Keeps an ordered list of sort keys, each a model column index with an A-to-Z flag, and reorders
 * the pane's rowModel to match them. Every change to the keys re-sorts at once: adjacent view rows
 * are bubble-swapped until a full pass makes no swap, then the table model is told its data
 * changed. Keys are stored as model indices, and each public method maps the view column it
 * receives before using it.
 */
package tallero;

class TablePane$ColumnSorter {
    /**
     * m_cols[i] and m_bA2Zs[i] together describe the i-th key; index 0 has the highest priority.
     */
    private int[] m_cols;
    private boolean[] m_bA2Zs;

    {
        // Starts with one key, model column 0 (the time column), set to A-to-Z; no sort runs at
        // this point.
        this.m_cols = new int[1];
        this.m_bA2Zs = new boolean[] { true };
    }

    public void reset() {
        this.m_cols = new int[1];
        this.m_bA2Zs = new boolean[] { true };
    }

    public void addColumn(int col) {
        synchronized (this) {
            int modelCol = mapToModelIndex(col);
            if (this.m_cols.length == 0) {
                this.m_cols = new int[] { modelCol };
                return;
            }
            // A column that is already a key only flips direction and keeps its priority.
            for (int i = 0; i < this.m_cols.length; i++) {
                if (this.m_cols[i] == modelCol) {
                    this.m_bA2Zs[i] = !this.m_bA2Zs[i];
                    sort();

                    return;
                }
            }

            // Otherwise the column is appended as the lowest-priority key, A-to-Z. For example,
            // keys [0] followed by an Alt-click on model column 2 give keys [0, 2] and flags
            // [true, true].
            int[] cols2 = new int[this.m_cols.length + 1];
            System.arraycopy(this.m_cols, 0, cols2, 0, this.m_cols.length);
            cols2[cols2.length - 1] = mapToModelIndex(col);
            boolean[] sorting2 = new boolean[this.m_bA2Zs.length + 1];
            System.arraycopy(this.m_bA2Zs, 0, sorting2, 0, this.m_bA2Zs.length);
            sorting2[sorting2.length - 1] = true;

            this.m_bA2Zs = sorting2;
            this.m_cols = cols2;
            sort();
        }
    }

    /**
     * Returns the key's priority position for a view column, or -1 if it is not a key;
     * ColumnHeading displays position + 1.
     */
    public int getSortedColumn(int col) {
        synchronized (this) {
            col = mapToModelIndex(col);
            for (int i = 0; i < this.m_cols.length; i++) {
                if (col == this.m_cols[i]) {
                    return i;
                }
            }
            return -1;
        }
    }

    public boolean isMultiSort() {
        synchronized (this) {
            return this.m_cols != null && this.m_cols.length > 1;
        }
    }

    public boolean isA2ZSorted(int col) {
        synchronized (this) {
            col = mapToModelIndex(col);
            for (int i = 0; i < this.m_cols.length; i++) {
                if (col == this.m_cols[i])
                    return this.m_bA2Zs[i];
            }
            return false;
        }
    }

    public void setColumn(int col) {
        synchronized (this) {
            // Clicking the sole key flips it. Any other click, including one on a key of a
            // multi-key sort, replaces all keys with this column set to A-to-Z.
            if (this.m_cols.length == 1 && this.m_cols[0] == mapToModelIndex(col)) {
                this.m_bA2Zs[0] = !this.m_bA2Zs[0];
                sort();

                return;
            }
            this.m_cols = new int[] { mapToModelIndex(col) };
            this.m_bA2Zs = new boolean[] { true };
            sort();
        }
    }

    private int mapToModelIndex(int col) {
        return this.tablePane.table.convertColumnIndexToModel(col);
    }

    // bubble sort over the row mapping, comparing the sort columns in priority order
    private void sort() {
        // Rows are compared by view index and getModelValue maps each through rowModel, so after a
        // switch the next comparison already sees the new order.
        int nRows = this.tablePane.table.getRowCount();
        boolean bChanged = true;
        while (bChanged) {
            bChanged = false;
            for (int i = 0; i < nRows - 1; i++) {
                Object[] row1 = getValues(i, this.m_cols);
                Object[] row2 = getValues(i + 1, this.m_cols);
                if (swap(row1, row2)) {
                    this.tablePane.rowModel.switchRows(i, i + 1);
                    bChanged = true;
                }
            }
        }
        // Only the table model is notified, and it reads rows through rowModel's new order.
        this.tablePane.tableModel.fireTableDataChanged();
    }

    private Object[] getValues(int row, int[] cols) {
        Object[] oo = new Object[cols.length];
        for (int i = 0; i < oo.length; i++) {
            oo[i] = this.tablePane.tableModel.getModelValue(row, cols[i]);
        }
        return oo;
    }

    /**
     * Keys are compared in priority order, and the first key whose values differ decides. Rows
     * equal on every key are never swapped.
     */
    private boolean swap(Object[] row1, Object[] row2) {
        for (int i = 0; i < row1.length; i++) {
            if (!equals(row1[i], row2[i])) {
                return swap(row1[i], row2[i], this.m_bA2Zs[i]);
            }
        }
        return false;
    }

    /**
     * Values are assumed to be Value. Two nulls count as equal.
     */
    private boolean equals(Object o1, Object o2) {
        if (o1 == null && o2 == null)
            return true;
        if (o1 == null || o2 == null) {
            return false;
        }
        return ((Value) o1).sameAs((Value) o2);
    }

    /**
     * Returns true when row i should move below row i+1. With A-to-Z, nulls and values without a
     * value move down, and with Z-to-A they move up.
     */
    private boolean swap(Object o1, Object o2, boolean bA2Z) {
        if (o1 == null && o2 == null) {
            return false;
        }
        if (o1 == null && o2 != null) {
            return bA2Z;
        }

        if (o1 != null && o2 == null) {
            return !bA2Z;
        }

        Value d1 = (Value) o1;
        Value d2 = (Value) o2;
        // Values where hasValue() is false are treated like nulls, but two such values count as equal.
        if (!d1.hasValue() && !d2.hasValue()) {
            return false;
        }
        if (!d1.hasValue() && d2.hasValue()) {
            return bA2Z;
        }
        if (d1.hasValue() && !d2.hasValue()) {
            return !bA2Z;
        }

        // A-to-Z swaps unless d2.greaterThan(d1), so both directions depend on greaterThan's sense.
        if (!bA2Z && d2.greaterThan(d1))
            return true;
        // A-to-Z example: with d1 = 5 and d2 = 3, d2.greaterThan(d1) is false, so the rows swap
        // and 3 moves up.
        if (bA2Z && !d2.greaterThan(d1)) {
            return true;
        }
        return false;
    }

    final TablePane tablePane;

    public TablePane$ColumnSorter(TablePane pane) {
        this.tablePane = pane;
    }
}
