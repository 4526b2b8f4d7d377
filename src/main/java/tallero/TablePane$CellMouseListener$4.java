package tallero;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Builds a graph request in which the chosen field is marked true and every other dimension is
 * marked false.
 */
class TablePane$CellMouseListener$4 implements ActionListener {
    TablePane$CellMouseListener$4(TablePane$CellMouseListener listener, Field dataField) {
        this.owner = listener;
        this.dataField = dataField;
    }

    final TablePane$CellMouseListener owner;
    private final Field dataField;

    public void actionPerformed(ActionEvent e) {
        Graph kr = Graph.E4(this.owner.tablePane);
        // E4 may return null, and then no graph is made.
        if (kr == null)
            return;
        kr.B4(new GraphOptions());
        GraphFields mm = kr.M4();
        DataSet mp = this.owner.tablePane.V4();
        int numDims = mp.L1();
        // Each dimension is added in data-set order, so the graph keeps the table's column order.
        for (int i = 0; i < numDims; i++) {
            if (mp.M1(i).S1().D9(this.dataField.S1())) {
                mm.I4(this.dataField.S1(), true);
            } else {
                mm.I4(mp.M1(i).S1(), false);
            }
        }
        kr.Y4(mm.DF());
    }
}
