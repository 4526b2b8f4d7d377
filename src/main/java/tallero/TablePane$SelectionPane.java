/*
 * Transparent overlay that outlines the current selection. It collects the rectangles of the
 * selected visible cells into one Area, fills that area with a faint blue and strokes its outline
 * in black. Only visible cells are tested, so the work depends on the viewport, not on the table's
 * size.
 */
package tallero;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.geom.Area;

import javax.swing.JPanel;

class TablePane$SelectionPane extends JPanel {
    public TablePane$SelectionPane(TablePane pane) {
        this.tablePane = pane;
        setOpaque(false);
    }

    @Override
    public void paintComponent(Graphics g) {
        super.paintComponent(g);

        if (this.tablePane.selection.isEmptySelection()) {
            return;
        }
        // getVisibleCells is assumed to give {{firstRow, firstCol}, {endRow, endCol}} for the visible
        // area, with exclusive ends.
        int[][] bounds = this.tablePane.getVisibleCells();
        // An empty bounds array means there are no visible cells to test.
        if (bounds.length == 0)
            return;
        Area a = new Area();
        for (int col = bounds[0][1]; col < bounds[1][1]; col++) {
            for (int row = bounds[0][0]; row < bounds[1][0]; row++) {
                if (this.tablePane.selection.isSelected(row, col)) {
                    Rectangle r = this.tablePane.table.getCellRect(row, col, true);
                    // Adding the cell rectangles into one Area merges touching cells, so a block
                    // of cells gets a single outline rather than one box per cell.
                    a.add(new Area(r));
                }
            }
        }
        // An alpha of 25 out of 255 leaves the cell text beneath readable.
        Color border = new Color(0, 0, 255, 25);
        g.setColor(border);
        ((Graphics2D) g).fill(a);
        g.setColor(Color.black);
        ((Graphics2D) g).draw(a);
    }

    final TablePane tablePane;
}
