/*
 * Popup action that opens a graph with the clicked column's field marked as shown. It walks every
 * field of the pane's data set in order and adds each field's dimension to a new GraphFields. Only
 * dimensions matching the chosen field's are flagged true, and the graph then opens with the shown
 * fields.
 */
package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

class TablePane$CellMouseListener$GraphThis implements ActionListener {
    TablePane$CellMouseListener$GraphThis(TablePane$CellMouseListener listener, Field dataField) {
        this.owner = listener;
        this.dataField = dataField;
    }

    final TablePane$CellMouseListener owner;
    private final Field dataField;

    public void actionPerformed(ActionEvent e) {
        Graph graph = Graph.forPane(this.owner.tablePane);
        // forPane may return null, and then no graph is made.
        if (graph == null)
            return;
        graph.setOptions(new GraphOptions());
        GraphFields fields = graph.newFields();
        DataSet ds = this.owner.tablePane.getDataSet();
        int numDims = ds.getFieldCount();
        for (int i = 0; i < numDims; i++) {
            // Matching is by dimension, so any other field that shares dataField's dimension is
            // also marked shown. Each such match is added as dataField's dimension.
            if (ds.getField(i).getDimension().sameAs(this.dataField.getDimension())) {
                fields.add(this.dataField.getDimension(), true);
            } else {
                fields.add(ds.getField(i).getDimension(), false);
            }
        }
        graph.open(fields.getShown());
    }
}
