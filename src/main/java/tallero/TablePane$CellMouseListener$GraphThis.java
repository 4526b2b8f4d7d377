package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Builds a graph request in which the chosen field is marked true and every other dimension is
 * marked false.
 */
class TablePane$CellMouseListener$GraphThis implements ActionListener {
    TablePane$CellMouseListener$GraphThis(TablePane$CellMouseListener listener, Field dataField) {
        this.owner = listener;
        this.dataField = dataField;
    }

    final TablePane$CellMouseListener owner;
    private final Field dataField;

    public void actionPerformed(ActionEvent e) {
        Graph kr = Graph.forPane(this.owner.tablePane);
        // forPane may return null, and then no graph is made.
        if (kr == null)
            return;
        kr.setOptions(new GraphOptions());
        GraphFields mm = kr.newFields();
        DataSet mp = this.owner.tablePane.getDataSet();
        int numDims = mp.getFieldCount();
        // Each dimension is added in data-set order, so the graph keeps the table's column order.
        for (int i = 0; i < numDims; i++) {
            if (mp.getField(i).getDimension().sameAs(this.dataField.getDimension())) {
                mm.add(this.dataField.getDimension(), true);
            } else {
                mm.add(mp.getField(i).getDimension(), false);
            }
        }
        kr.open(mm.getShown());
    }
}
