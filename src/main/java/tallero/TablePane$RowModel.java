/*
 * A permutation between view rows and data-set rows: map turns a view row into a model row, and
 * inv_map does the reverse. init resets both to the identity for the data set's row count.
 * switchRows updates both arrays together, so they stay inverses of each other.
 */
package tallero;

class TablePane$RowModel {
    private int[] map = null;
    private int[] inv_map = null;

    private int len = 0;

    public void init(DataSet ds) {
        int newlen = ds.getRowCount();
        this.map = new int[newlen];
        for (int i = 0; i < this.map.length; i++) {
            this.map[i] = i;
        }
        this.inv_map = new int[newlen];
        for (int i = 0; i < this.inv_map.length; i++) {
            this.inv_map[i] = i;
        }
        this.len = newlen;
    }

    public int getRowCount() {
        return this.len;
    }

    public int convertRowIndexToView(int row) {
        // Callers pass rows that are not negative; a row at or past the end gives -1.
        if (row >= this.inv_map.length)
            return -1;
        return this.inv_map[row];
    }

    public int convertRowIndexToModel(int row) {
        if (row >= this.map.length) {
            return -1;
        }
        return this.map[row];
    }

    public void switchRows(int r1, int r2) {
        if (r1 >= this.map.length && r2 >= this.map.length)
            return;
        int tmp = this.map[r1];
        this.map[r1] = this.map[r2];
        this.map[r2] = tmp;

        // For example, map [0,1,2] with rows 0 and 1 switched becomes [1,0,2], and inv_map[1] = 0,
        // inv_map[0] = 1.
        this.inv_map[this.map[r1]] = r1;
        this.inv_map[this.map[r2]] = r2;
    }

    final TablePane tablePane;

    TablePane$RowModel(TablePane pane) {
        this.tablePane = pane;
    }
}
