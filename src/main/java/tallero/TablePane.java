/*
 * Shows one DataSet in a JTable inside a scroll pane. Helper objects each take this pane and share
 * its package-visible fields, such as dataSet, table and tableModel. showDataSet records the set
 * at once and queues the display on the Swing event thread, and load then feeds the set to the
 * table model, the row header and the loading overlay. A slider chooses raw rows or a bucket size,
 * and the copy methods turn the view into tab-separated text on the system clipboard.
 */
package tallero;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.StringJoiner;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;

/**
 * The table pane: the rows of a data set under a sortable header, with a row header, a selection
 * overlay, a loading overlay, and a slider that shows the rows summed per minute, hour or day.
 */
class TablePane extends JPanel {
    final Color rowHoverColour = new Color(255, 224, 140);
    final Color rowSelectedColour = new Color(150, 180, 230);
    final Color rowColour = new Color(232, 232, 236);
    final Color gridColour = new Color(190, 190, 200);
    final Color headingTextColour = new Color(30, 30, 80);
    final Color headingSelectedColour = new Color(170, 195, 235);
    final Color boxColour = new Color(40, 40, 60, 200);
    final Color boxTextColour = Color.white;

    boolean autoFit = true;
    /**
     * showDataSet sets this at once, before the queued display runs, so getDataSet can return a
     * set that the table does not show yet.
     */
    DataSet dataSet;

    final TablePane$MyTableModel tableModel;
    final TablePane$SelectionModel selection;
    final TablePane$RowModel rowModel;
    final TablePane$ColumnSorter sorter;
    final TablePane$RowHeaderListener rowHeaderListener;
    final TablePane$ColumnMouseListener columnListener;
    final JTable table;
    final TablePane$RowHeaderPane rowHeader;
    final TablePane$SelectionPane selectionPane;
    final JComponent tableHolder;
    final TablePane$UpdatingPane updating;
    final JSlider slider;
    private final TablePane$ColumnHeading heading;
    private final TablePane$StringCell cell;
    private final ResourceBundle messages = ResourceBundle.getBundle("tallero.messages");

    TablePane() {
        super(new BorderLayout());
        // The models and listeners are built first, each given this pane, because the JTable below
        // is created over tableModel.
        this.tableModel = new TablePane$MyTableModel(this);
        this.selection = new TablePane$SelectionModel(this);
        this.rowModel = new TablePane$RowModel(this);
        this.sorter = new TablePane$ColumnSorter(this);
        this.rowHeaderListener = new TablePane$RowHeaderListener(this);
        this.columnListener = new TablePane$ColumnMouseListener(this);

        this.table = new JTable(this.tableModel);
        this.heading = new TablePane$ColumnHeading(this);
        this.cell = new TablePane$StringCell(this);
        // One cell object both renders and edits every Value column, and its preferred height sets
        // the height of all rows.
        this.table.setDefaultRenderer(Value.class, this.cell);
        this.table.setDefaultEditor(Value.class, this.cell);
        this.table.setRowHeight(this.cell.getPreferredHeight());
        this.table.setGridColor(this.gridColour);
        this.table.getTableHeader().setDefaultRenderer(this.heading);
        this.table.getTableHeader().addMouseListener(this.columnListener);
        this.table.getTableHeader().addMouseMotionListener(this.columnListener);
        // Ctrl+C copies the selection, wherever the focus is in the window.
        this.table.getActionMap().put("copy", new TablePane$CopyAction(this, "copy"));
        this.table.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ctrl C"), "copy");

        this.rowHeader = new TablePane$RowHeaderPane(this);
        this.selectionPane = new TablePane$SelectionPane(this);
        TablePane$CellMouseListener cells = new TablePane$CellMouseListener(this);
        // The selection pane lies over the table, so clicks and drags on cells reach it and not
        // the table, which is why the cell listener is added there.
        this.selectionPane.addMouseListener(cells);
        this.selectionPane.addMouseMotionListener(cells);
        // Both sit at the top left, so the table keeps its own height under the selection pane.
        this.table.setAlignmentX(0);
        this.table.setAlignmentY(0);
        this.selectionPane.setAlignmentX(0);
        this.selectionPane.setAlignmentY(0);
        // overlay puts the selection pane on the palette layer, so it paints above the table on
        // the default layer.
        this.tableHolder = overlay(this.selectionPane, this.table);

        JScrollPane scroll = new JScrollPane(this.tableHolder);
        scroll.setColumnHeaderView(this.table.getTableHeader());
        scroll.setRowHeaderView(this.rowHeader);
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, this.rowHeader.jt.getTableHeader());
        this.updating = new TablePane$UpdatingPane(this);
        add(overlay(this.updating, scroll), BorderLayout.CENTER);

        // options[0] is a bare label, and each later entry is {key, label, bucket length in ms};
        // for example, an hour is 60 × 60 × 1000 = 3600000. The label loop and the slider listener
        // rely on this shape.
        Object[] options = { getMessage("raw"), new Object[] { "minute", getMessage("minute"), 60000L }, new Object[] { "hour", getMessage("hour"), 3600000L },
                new Object[] { "day", getMessage("day"), 86400000L } };
        // There is one slider step per option: four options give positions 0 to 3, with 0 for the
        // raw rows.
        this.slider = new JSlider(0, options.length - 1, 0);
        Hashtable<Integer, JLabel> labels = new Hashtable<>();
        labels.put(0, new JLabel((String) options[0]));
        for (int i = 1; i < options.length; i++) {
            labels.put(i, new JLabel((String) ((Object[]) options[i])[1]));
        }
        this.slider.setLabelTable(labels);
        this.slider.setPaintLabels(true);
        this.slider.setSnapToTicks(true);
        this.slider.addChangeListener(new TablePane$SliderListener(this, this.slider, options));
        add(this.slider, BorderLayout.SOUTH);
    }

    private static JLayeredPane overlay(JComponent top, JComponent bottom) {
        JLayeredPane pane = new JLayeredPane();
        pane.setLayout(new OverlayLayout(pane));
        pane.add(top, JLayeredPane.PALETTE_LAYER);
        pane.add(bottom, JLayeredPane.DEFAULT_LAYER);
        return pane;
    }

    public void showDataSet(DataSet ds) {
        // The field changes on the caller's thread while the display is queued, so each call
        // queues a task of its own.
        this.dataSet = ds;
        SwingUtilities.invokeLater(new TablePane$ShowDataSet(this, ds));
    }

    /**
     * The loader says that rows arrived or that the set is complete: the shown set is shown again.
     */
    void update() {
        showDataSet(this.dataSet);
    }

    public void reset() {
        this.tableModel.reset();
        this.sorter.reset();
        this.columnListener.reset();
        this.rowHeaderListener.reset();
    }

    /**
     * The loading overlay stays while the set loads or has no rows. A live set with rows hides it
     * for good.
     */
    public void load(DataSet ds) {
        this.tableModel.setDataSet(ds);
        // Order matters here: the model holds the new set before its column order is set.
        this.tableModel.setColumnOrder();
        this.rowHeader.update();
        // The overlay shows when there are no rows, or while a set that is not live is still
        // loading. For example, a live, incomplete set with 500 rows hides it, while a complete
        // set with 0 rows shows it.
        this.updating.setVisible(ds.getRowCount() == 0 || (!ds.isComplete() && !ds.isLive()));
        this.updating.repaint();
        SwingUtilities.invokeLater(new TablePane$ValidatePane(this));
    }

    /**
     * Fits each column to its heading and cells.
     */
    public void fitColumns() {
        for (int col = 0; col < this.table.getColumnCount(); col++) {
            // Columns may sit in another order in the view, so values are read by model index
            // while the width is set on the view column.
            int model = this.table.convertColumnIndexToModel(col);
            // The heading gets 20 pixels of room and each cell 4, so a heading of 80 and a widest
            // cell of 120 give 124. Every row is measured.
            int width = this.heading.getPreferredWidth(this.table.getColumnName(col)) + 20;
            for (int row = 0; row < this.table.getRowCount(); row++) {
                width = Math.max(width, this.cell.getPreferredWidth(this.tableModel.getValueAt(row, model)) + 4);
            }
            this.table.getColumnModel().getColumn(col).setPreferredWidth(width);
        }
        SwingUtilities.invokeLater(new TablePane$RelayoutTable(this));
    }

    public DataSet getDataSet() {
        return this.dataSet;
    }

    /**
     * {{first row, first column}, {end row, end column}} of the visible cells, ends exclusive, or
     * an empty array when none shows.
     */
    public int[][] getVisibleCells() {
        Rectangle r = this.table.getVisibleRect();
        int row = this.table.rowAtPoint(r.getLocation());
        int col = this.table.columnAtPoint(r.getLocation());
        // rowAtPoint and columnAtPoint give -1 for a point outside every row or column, as when
        // the table has no rows.
        if (r.isEmpty() || row == -1 || col == -1)
            return new int[0][];
        Point last = new Point(r.x + r.width - 1, r.y + r.height - 1);
        int endRow = this.table.rowAtPoint(last);
        int endCol = this.table.columnAtPoint(last);
        // Ends are exclusive, and when the last visible pixel lies past the last row or column,
        // the count is used instead. For example, visible rows 10 to 24 give an end row of 25.
        return new int[][] { { row, col }, { (endRow == -1) ? this.table.getRowCount() : endRow + 1, (endCol == -1) ? this.table.getColumnCount() : endCol + 1 } };
    }

    public String getMessage(String key) {
        // ResourceBundle.getString throws MissingResourceException for a key that the
        // tallero.messages bundle lacks.
        return this.messages.getString(key);
    }

    public void toClipboard(String text) {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
    }

    /**
     * Copies a line of column names, then every row, in view order, cells tab-separated.
     */
    public void copyAll() {
        StringJoiner lines = new StringJoiner("\n");
        StringJoiner names = new StringJoiner("\t");
        for (int col = 0; col < this.table.getColumnCount(); col++) {
            names.add(this.table.getColumnName(col));
        }
        lines.add(names.toString());
        for (int row = 0; row < this.table.getRowCount(); row++) {
            StringJoiner cells = new StringJoiner("\t");
            for (int col = 0; col < this.table.getColumnCount(); col++) {
                cells.add(cellText(row, col));
            }
            lines.add(cells.toString());
        }
        toClipboard(lines.toString());
    }

    /**
     * Copies each row that has a selected cell, with the cells of the columns that hold a
     * selection. Unselected cells are left empty.
     */
    public void copySelected() {
        StringJoiner lines = new StringJoiner("\n");
        for (int row = 0; row < this.table.getRowCount(); row++) {
            StringJoiner cells = new StringJoiner("\t");
            boolean selected = false;
            for (int col = 0; col < this.table.getColumnCount(); col++) {
                // Columns with no selected cell are left out, and rows with none are dropped. With
                // cells (0,1) and (2,3) selected, row 0 gives its cell then an empty one, and row
                // 2 gives an empty one then its cell.
                if (!this.selection.columnContainsSelection(col))
                    continue;
                boolean cellSelected = this.selection.isSelected(row, col);
                selected |= cellSelected;
                cells.add(cellSelected ? cellText(row, col) : "");
            }
            if (selected)
                lines.add(cells.toString());
        }
        toClipboard(lines.toString());
    }

    private String cellText(int row, int col) {
        Object value = this.tableModel.getJustValueAt(row, this.table.convertColumnIndexToModel(col));
        // A null value becomes empty text, so an empty cell still keeps its tab-separated place.
        return (value == null) ? "" : value.toString();
    }

    public void openDetail(String recid) {
        // The program's single TalleRo instance looks the recid up in its own pane's data set.
        TalleRo.getInstance().openDetail(recid);
    }
}
