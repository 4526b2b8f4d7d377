/*
 * Column header renderer drawn as a panel around a centred bold label. For the main data table,
 * each render call reads into fields the hover state from the column listener, the sort position
 * and direction from the sorter, and whole-column selection from the selection model.
 * paintComponent then uses those fields for the background, the sort number and the direction
 * triangle. One instance serves every header cell, so the fields describe only the column passed
 * in last; calls for any other table leave them as they were.
 */
package tallero;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Polygon;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

class TablePane$ColumnHeading extends JPanel implements TableCellRenderer {
    private JLabel m_l = new JLabel();

    final TablePane tablePane;

    /**
     * Background tile for the header; m_bkMouseIn replaces it while the pointer is over the
     * column.
     */
    private Image m_bk = TalleRo.getInstance().getImageFromJar("colHeadBk.gif");

    private Image m_bkMouseIn = TalleRo.getInstance().getImageFromJar("colHeadBkMouseIn.gif");

    /**
     * Zero-based position of this column among the sort keys, or -1 when it is not a key.
     */
    private int m_sorted = -1;

    private boolean m_bIsSelected = false;

    private boolean m_bA2Z = false;

    private boolean m_bMouseIn = false;

    public TablePane$ColumnHeading(TablePane pane) {
        this.tablePane = pane;
        add(this.m_l);
        this.m_l.setOpaque(false);
        this.m_l.setForeground(pane.headingTextColour);
        this.m_l.setFont(new Font("Dialog", Font.BOLD, 11));
        setOpaque(false);
    }

    /**
     * Height is fixed at 21 pixels, while the width is left to the layout.
     */
    @Override
    public Dimension getPreferredSize() {
        return new Dimension(super.getPreferredSize().width, 21);
    }

    /**
     * Measures a heading's width by loading the text into the shared label, which overwrites
     * whatever the last render put there.
     */
    public int getPreferredWidth(Object text) {
        setText(text);
        return this.m_l.getPreferredSize().width;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        // sort and selection state only applies to the main data table
        if (table == this.tablePane.table) {
            this.m_bMouseIn = (column == this.tablePane.columnListener.getColMouseIn());
            this.m_sorted = this.tablePane.sorter.getSortedColumn(column);
            this.m_bA2Z = (this.m_sorted != -1) ? this.tablePane.sorter.isA2ZSorted(column) : false;
            this.m_bIsSelected = this.tablePane.selection.isColumnSelectAll(column);
        }

        setText(value);
        return this;
    }

    private void setText(Object colName) {
        this.m_l.setText((colName == null) ? "" : colName.toString());
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
        int width = (getSize()).width;
        int height = (getSize()).height;

        // A heading with empty text, such as the row-header column's, is painted plain white with
        // no border or sort marks.
        if ("".equals(this.m_l.getText())) {
            g.setColor(Color.white);
            g.fillRect(0, 0, width, height);
            return;
        }
        // The label is centred by hand from its current size. For example, a 100-pixel header with
        // a 40-pixel label gives left = 30.
        int left = (width - this.m_l.getSize().width) / 2;
        int top = (height - this.m_l.getSize().height) / 2;
        this.m_l.setBounds(left, top, this.m_l.getSize().width, this.m_l.getSize().height);

        g.setColor(this.tablePane.gridColour);

        g.drawLine(0, 0, width, 0);

        // The selection colour shows only when the pointer is not over the column; hovering always
        // shows the hover tile.
        if (this.m_bIsSelected && !this.m_bMouseIn) {
            g.setColor(this.tablePane.headingSelectedColour);
            g.fillRect(0, 1, width, height - 1);
        } else {
            // The image is drawn at every x from 0 to width-1, starting at y=1 just below the top
            // grid line.
            for (int i = 0; i < width; i++) {
                g.drawImage(this.m_bMouseIn ? this.m_bkMouseIn : this.m_bk, i, 1, null);
            }
        }
        g.setColor(this.tablePane.gridColour);
        g.drawLine(0, height - 1, width, height - 1);

        // The graphics colour is still gridColour here, so the sort number and triangle are drawn
        // in that colour.
        if (this.m_sorted != -1) {
            int capHeight = 6;
            // The number is shown one-based, so the first sort key reads 1.
            String sortNumber = String.valueOf(this.m_sorted + 1);
            // The number appears only when more than one column is a sort key.
            if (this.tablePane.sorter.isMultiSort()) {

                Font f2 = g.getFont();
                g.setFont(new Font("Dialog", Font.BOLD, 12));

                FontMetrics fm = g.getFontMetrics();
                int sn_width = fm.stringWidth(sortNumber);
                // The number is right-aligned so it ends 2 + capHeight pixels from the right edge,
                // just left of the triangle, with its baseline 2 pixels above the bottom.
                g.drawString(sortNumber, width - 2 - capHeight - sn_width, height - 2);
                // The previous font is restored so that later drawing on g is unaffected.
                g.setFont(f2);
            }
            if (this.m_bA2Z) {

                // With y growing downwards, the points (0,0), (3,6), (6,0) form a triangle
                // pointing down for A-to-Z; the else branch flips it to point up.
                int[] x1 = { 0, capHeight / 2, capHeight };
                int[] y1 = { 0, capHeight, 0 };
                Polygon tri = new Polygon(x1, y1, 3);
                // Moves the 6-pixel triangle into the bottom-right corner, 2 pixels in from each
                // edge.
                tri.translate(width - capHeight - 2, height - capHeight - 2);
                g.fillPolygon(tri);
            } else {

                int[] x2 = { 0, capHeight / 2, capHeight };
                int[] y2 = { capHeight, 0, capHeight };
                Polygon tri = new Polygon(x2, y2, 3);
                tri.translate(width - capHeight - 2, height - capHeight - 2);
                g.fillPolygon(tri);
            }
        }
    }
}
