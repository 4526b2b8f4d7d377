package tallero;

/**
 * The table is invalidated first so that validating tableHolder also lays out the table again.
 */
class TablePane$RelayoutTable implements Runnable {
    TablePane$RelayoutTable(TablePane pane) {
        this.tablePane = pane;
    }

    final TablePane tablePane;

    /**
     * Queued by fitColumns after the new preferred column widths are set.
     */
    public void run() {
        this.tablePane.table.invalidate();
        this.tablePane.tableHolder.validate();
    }
}
