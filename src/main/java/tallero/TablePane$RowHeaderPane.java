/*
 * Panel holding a one-column JTable that sits beside the data table as a row header. init builds
 * that table on RowCountModel, sets its row height from StringCell, and attaches the pane's shared
 * rowHeaderListener. update fires a data change so the table reads the row count again.
 */
package tallero;

import java.awt.Dimension;
import java.awt.GridBagLayout;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

class TablePane$RowHeaderPane extends JPanel {
    JTable jt;
    AbstractTableModel dtm;

    public void init() {
        setLayout(new GridBagLayout());

        this.dtm = new TablePane$RowHeaderPane$RowCountModel(this);

        this.jt = new JTable(this.dtm);
        this.jt.getTableHeader().setReorderingAllowed(false);
        this.jt.getTableHeader().setResizingAllowed(false);
        // Reuses the data table's heading renderer, which paints an empty heading plain white.
        this.jt.getTableHeader().setDefaultRenderer(new TablePane$ColumnHeading(this.tablePane));
        // The row height is measured from StringCell's preferred height.
        this.jt.setRowHeight((new TablePane$StringCell(this.tablePane))
                .getPreferredHeight());
        this.jt.setDefaultRenderer(String.class, new TablePane$RowHeaderCell(this.tablePane));
        this.jt.setGridColor(this.tablePane.gridColour);
        // The same rowHeaderListener instance also drives RowHeaderCell's hover colour.
        this.jt.addMouseListener(this.tablePane.rowHeaderListener);
        this.jt.addMouseMotionListener(this.tablePane.rowHeaderListener);
        this.tablePane.rowHeaderListener.setTable(this.jt);

        Gui.addToGrid(this, this.jt, 0, 0, "x1y1f3");
    }

    @Override
    public Dimension getMinimumSize() {
        // The width is fixed at 30 pixels for both minimum and preferred size, and the height
        // follows the layout.
        return new Dimension(30, super.getMinimumSize().height);
    }

    @Override
    public Dimension getPreferredSize() {
        return new Dimension(30, super.getPreferredSize().height);
    }

    public void update() {
        this.dtm.fireTableDataChanged();
    }

    final TablePane tablePane;

    public TablePane$RowHeaderPane(TablePane pane) {
        this.tablePane = pane;
        // init runs only after tablePane is set, because it reads the pane's colours and listener.
        init();
    }
}
