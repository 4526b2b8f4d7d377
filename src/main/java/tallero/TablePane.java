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
    final Color OOI = new Color(255, 224, 140);
    final Color MOI = new Color(150, 180, 230);
    final Color NOI = new Color(232, 232, 236);
    final Color POI = new Color(190, 190, 200);
    final Color KOI = new Color(30, 30, 80);
    final Color LOI = new Color(170, 195, 235);
    final Color OE = new Color(40, 40, 60, 200);
    final Color PE = Color.white;

    boolean AOI = true;
    DataSet Y5;

    final TablePane$MyTableModel ROI;
    final TablePane$SelectionModel SOI;
    final TablePane$RowModel TOI;
    final TablePane$ColumnSorter ZOI;
    final TablePane$RowHeaderListener UOI;
    final TablePane$ColumnMouseListener WOI;
    final JTable VE;
    final TablePane$RowHeaderPane VOI;
    final TablePane$SelectionPane YOI;
    final JComponent QOI;
    final TablePane$UpdatingPane updating;
    final JSlider slider;
    private final TablePane$ColumnHeading heading;
    private final TablePane$StringCell cell;
    private final ResourceBundle messages = ResourceBundle.getBundle("tallero.messages");

    TablePane() {
        super(new BorderLayout());
        this.ROI = new TablePane$MyTableModel(this);
        this.SOI = new TablePane$SelectionModel(this);
        this.TOI = new TablePane$RowModel(this);
        this.ZOI = new TablePane$ColumnSorter(this);
        this.UOI = new TablePane$RowHeaderListener(this);
        this.WOI = new TablePane$ColumnMouseListener(this);

        this.VE = new JTable(this.ROI);
        this.heading = new TablePane$ColumnHeading(this);
        this.cell = new TablePane$StringCell(this);
        this.VE.setDefaultRenderer(Value.class, this.cell);
        this.VE.setDefaultEditor(Value.class, this.cell);
        this.VE.setRowHeight(this.cell.getPreferredHeight());
        this.VE.setGridColor(this.POI);
        this.VE.getTableHeader().setDefaultRenderer(this.heading);
        this.VE.getTableHeader().addMouseListener(this.WOI);
        this.VE.getTableHeader().addMouseMotionListener(this.WOI);
        // Ctrl+C copies the selection, wherever the focus is in the window.
        this.VE.getActionMap().put("copy", new TablePane$2(this, "copy"));
        this.VE.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke("ctrl C"), "copy");

        this.VOI = new TablePane$RowHeaderPane(this);
        this.YOI = new TablePane$SelectionPane(this);
        TablePane$CellMouseListener cells = new TablePane$CellMouseListener(this);
        this.YOI.addMouseListener(cells);
        this.YOI.addMouseMotionListener(cells);
        // Both sit at the top left, so the table keeps its own height under the selection pane.
        this.VE.setAlignmentX(0);
        this.VE.setAlignmentY(0);
        this.YOI.setAlignmentX(0);
        this.YOI.setAlignmentY(0);
        this.QOI = overlay(this.YOI, this.VE);

        JScrollPane scroll = new JScrollPane(this.QOI);
        scroll.setColumnHeaderView(this.VE.getTableHeader());
        scroll.setRowHeaderView(this.VOI);
        scroll.setCorner(JScrollPane.UPPER_LEFT_CORNER, this.VOI.jt.getTableHeader());
        this.updating = new TablePane$UpdatingPane(this);
        add(overlay(this.updating, scroll), BorderLayout.CENTER);

        Object[] options = { JU("raw"), new Object[] { "minute", JU("minute"), 60000L }, new Object[] { "hour", JU("hour"), 3600000L },
                new Object[] { "day", JU("day"), 86400000L } };
        this.slider = new JSlider(0, options.length - 1, 0);
        Hashtable<Integer, JLabel> labels = new Hashtable<>();
        labels.put(0, new JLabel((String) options[0]));
        for (int i = 1; i < options.length; i++) {
            labels.put(i, new JLabel((String) ((Object[]) options[i])[1]));
        }
        this.slider.setLabelTable(labels);
        this.slider.setPaintLabels(true);
        this.slider.setSnapToTicks(true);
        this.slider.addChangeListener(new TablePane$1(this, this.slider, options));
        add(this.slider, BorderLayout.SOUTH);
    }

    private static JLayeredPane overlay(JComponent top, JComponent bottom) {
        JLayeredPane pane = new JLayeredPane();
        pane.setLayout(new OverlayLayout(pane));
        pane.add(top, JLayeredPane.PALETTE_LAYER);
        pane.add(bottom, JLayeredPane.DEFAULT_LAYER);
        return pane;
    }

    public void R1(DataSet ds) {
        this.Y5 = ds;
        SwingUtilities.invokeLater(new TablePane$3(this, ds));
    }

    /**
     * The loader says that rows arrived or that the set is complete: the shown set is shown again.
     */
    void update() {
        R1(this.Y5);
    }

    public void KHI() {
        this.ROI.reset();
        this.ZOI.reset();
        this.WOI.reset();
        this.UOI.reset();
    }

    /**
     * The loading overlay stays while the set loads or has no rows. A live set with rows hides it
     * for good.
     */
    public void NB(DataSet ds) {
        this.ROI.setDataSet(ds);
        this.ROI.setColumnOrder();
        this.VOI.update();
        this.updating.setVisible(ds.HU() == 0 || (!ds.K3() && !ds.B2()));
        this.updating.repaint();
        SwingUtilities.invokeLater(new TablePane$4(this));
    }

    /**
     * Fits each column to its heading and cells.
     */
    public void EOI() {
        for (int col = 0; col < this.VE.getColumnCount(); col++) {
            int model = this.VE.convertColumnIndexToModel(col);
            int width = this.heading.getPreferredWidth(this.VE.getColumnName(col)) + 20;
            for (int row = 0; row < this.VE.getRowCount(); row++) {
                width = Math.max(width, this.cell.getPreferredWidth(this.ROI.getValueAt(row, model)) + 4);
            }
            this.VE.getColumnModel().getColumn(col).setPreferredWidth(width);
        }
        SwingUtilities.invokeLater(new TablePane$5(this));
    }

    public DataSet V4() {
        return this.Y5;
    }

    /**
     * {{first row, first column}, {end row, end column}} of the visible cells, ends exclusive, or
     * an empty array when none shows.
     */
    public int[][] HPI() {
        Rectangle r = this.VE.getVisibleRect();
        int row = this.VE.rowAtPoint(r.getLocation());
        int col = this.VE.columnAtPoint(r.getLocation());
        if (r.isEmpty() || row == -1 || col == -1)
            return new int[0][];
        Point last = new Point(r.x + r.width - 1, r.y + r.height - 1);
        int endRow = this.VE.rowAtPoint(last);
        int endCol = this.VE.columnAtPoint(last);
        return new int[][] { { row, col }, { (endRow == -1) ? this.VE.getRowCount() : endRow + 1, (endCol == -1) ? this.VE.getColumnCount() : endCol + 1 } };
    }

    public String JU(String key) {
        return this.messages.getString(key);
    }

    public void COI(String text) {
        Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(text), null);
    }

    /**
     * Copies a line of column names, then every row, in view order, cells tab-separated.
     */
    public void IPI() {
        StringJoiner lines = new StringJoiner("\n");
        StringJoiner names = new StringJoiner("\t");
        for (int col = 0; col < this.VE.getColumnCount(); col++) {
            names.add(this.VE.getColumnName(col));
        }
        lines.add(names.toString());
        for (int row = 0; row < this.VE.getRowCount(); row++) {
            StringJoiner cells = new StringJoiner("\t");
            for (int col = 0; col < this.VE.getColumnCount(); col++) {
                cells.add(cellText(row, col));
            }
            lines.add(cells.toString());
        }
        COI(lines.toString());
    }

    /**
     * Copies each row that has a selected cell, with the cells of the columns that hold a
     * selection. Unselected cells are left empty.
     */
    public void JPI() {
        StringJoiner lines = new StringJoiner("\n");
        for (int row = 0; row < this.VE.getRowCount(); row++) {
            StringJoiner cells = new StringJoiner("\t");
            boolean selected = false;
            for (int col = 0; col < this.VE.getColumnCount(); col++) {
                if (!this.SOI.columnContainsSelection(col))
                    continue;
                boolean cellSelected = this.SOI.isSelected(row, col);
                selected |= cellSelected;
                cells.add(cellSelected ? cellText(row, col) : "");
            }
            if (selected)
                lines.add(cells.toString());
        }
        COI(lines.toString());
    }

    private String cellText(int row, int col) {
        Object value = this.ROI.getJustValueAt(row, this.VE.convertColumnIndexToModel(col));
        return (value == null) ? "" : value.toString();
    }

    public void GOI(String recid) {
        TalleRo.getInstance().openDetail(recid);
    }
}
