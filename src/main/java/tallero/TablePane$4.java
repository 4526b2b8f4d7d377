package tallero;

/**
 * Deferred validate of the whole pane.
 */
class TablePane$4 implements Runnable {
    TablePane$4(XJ pane) {
        this.tablePane = pane;
    }

    final XJ tablePane;

    public void run() {
        this.tablePane.validate();
    }
}
