/*
 * Runnable whose run validates the table pane, laying out its components again.
 */
package tallero;

class TablePane$ValidatePane implements Runnable {
    TablePane$ValidatePane(TablePane pane) {
        this.tablePane = pane;
    }

    final TablePane tablePane;

    public void run() {
        this.tablePane.validate();
    }
}
