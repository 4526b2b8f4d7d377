package tallero;

/**
 * Deferred validate of the whole pane.
 */
class TablePane$4 implements Runnable {
    TablePane$4(TablePane pane) {
        this.tablePane = pane;
    }

    final TablePane tablePane;

    public void run() {
        this.tablePane.validate();
    }
}
