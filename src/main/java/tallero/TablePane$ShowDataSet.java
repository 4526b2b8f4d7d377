package tallero;

/**
 * Resets the pane with reset(), then loads the given data set and, when autoFit is set, runs
 * fitColumns() last.
 */
class TablePane$ShowDataSet implements Runnable {
    TablePane$ShowDataSet(TablePane pane, DataSet dataSet) {
        this.tablePane = pane;
        this.dataSet = dataSet;
    }

    final TablePane tablePane;
    private final DataSet dataSet;

    /**
     * Runs on the event thread. It loads the set it was built with, not the pane's current
     * dataSet.
     */
    public void run() {
        this.tablePane.reset();
        this.tablePane.load(this.dataSet);
        if (this.tablePane.autoFit) this.tablePane.fitColumns();
    }
}
