package tallero;

/**
 * The table is invalidated first so that validating QOI also lays out the table again.
 */
class TablePane$5 implements Runnable {
    TablePane$5(TablePane pane) {
        this.tablePane = pane;
    }

    final TablePane tablePane;

    public void run() {
        this.tablePane.VE.invalidate();
        this.tablePane.QOI.validate();
    }
}
