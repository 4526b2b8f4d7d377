/*
 * Label that can paint a coloured gradient band behind its text; with no colour set, it paints as
 * a plain label. The band is drawn before super.paintComponent, so the text lands on top of it.
 */
package tallero;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JLabel;

class TablePane$ColourLabel extends JLabel {
    private Color colour = null;

    public TablePane$ColourLabel(TablePane pane, String text) {
        super(text);
        this.tablePane = pane;
    }

    final TablePane tablePane;

    public void setColour(Color c) {
        this.colour = c;
    }

    @Override
    public void paintComponent(Graphics g) {
        if (this.colour != null) {
            int width = (getSize()).width;
            // Height is one less than the label's, which leaves the bottom pixel row unpainted.
            int height = (getSize()).height - 1;
            Gui.antialias(g, true);
            g.setColor(this.colour);
            int alpha = 180;
            // Stops fall at 0, 70% and 100% of that height, with the colour at full strength in
            // the middle and passed through Gui.withAlpha with 180 at both ends. A label 21 pixels
            // high gives height 20 and stops at 0, 14 and 20.
            Gui.fillGradient(g, height, width, new int[] { 0, (int) (height * 0.7D), height }, new Color[] { Gui.withAlpha(this.colour, alpha), this.colour, Gui.withAlpha(this.colour, alpha) }, true);
        }

        super.paintComponent(g);
    }
}
