package tallero;

/**
 * Resets the pane with KHI(), then loads the given data set and, when AOI is set, runs EOI() last.
 */
class TablePane$3 implements Runnable {
    TablePane$3(TablePane pane, DataSet dataSet) {
        this.tablePane = pane;
        this.dataSet = dataSet;
    }

    final TablePane tablePane;
    private final DataSet dataSet;

    public void run() {
        this.tablePane.KHI();
        this.tablePane.NB(this.dataSet);
        if (this.tablePane.AOI) this.tablePane.EOI();
    }
}
