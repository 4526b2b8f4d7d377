package tallero;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridBagConstraints;
import java.awt.RenderingHints;

/**
 * Drawing and layout helpers.
 */
class Gui {
    /**
     * Indexed by keypad digit minus one: a1 gives NORTHWEST, a5 CENTER, a9 SOUTHEAST.
     */
    private static final int[] ANCHORS = { GridBagConstraints.NORTHWEST, GridBagConstraints.NORTH, GridBagConstraints.NORTHEAST, GridBagConstraints.WEST, GridBagConstraints.CENTER, GridBagConstraints.EAST,
            GridBagConstraints.SOUTHWEST, GridBagConstraints.SOUTH, GridBagConstraints.SOUTHEAST };
    /**
     * Indexed by the digit itself: f0 gives NONE, f3 BOTH.
     */
    private static final int[] FILLS = { GridBagConstraints.NONE, GridBagConstraints.HORIZONTAL, GridBagConstraints.VERTICAL, GridBagConstraints.BOTH };

    /**
     * g must be a Graphics2D, or the cast throws ClassCastException.
     */
    public static void antialias(Graphics g, boolean on) {
        ((Graphics2D) g).setRenderingHint(RenderingHints.KEY_ANTIALIASING, on ? RenderingHints.VALUE_ANTIALIAS_ON : RenderingHints.VALUE_ANTIALIAS_OFF);
    }

    public static Color withAlpha(Color c, int alpha) {
        // alpha runs 0 to 255; Color throws IllegalArgumentException outside that range.
        return new Color(c.getRed(), c.getGreen(), c.getBlue(), alpha);
    }

    /**
     * Fills width x height with colours[k] at stops[k], blending between stops, along y when
     * vertical and along x otherwise.
     */
    public static void fillGradient(Graphics g, int height, int width, int[] stops, Color[] colours, boolean vertical) {
        Graphics2D g2 = (Graphics2D) g;
        // Fewer than two stops paint nothing. colours needs at least as many entries as stops, and
        // stops should ascend. For example, {0, 50, 100} paints two bands.
        for (int k = 0; k + 1 < stops.length; k++) {
            int from = stops[k];
            int to = stops[k + 1];
            if (vertical) {
                g2.setPaint(new GradientPaint(0, from, colours[k], 0, to, colours[k + 1]));
                g2.fillRect(0, from, width, to - from);
            } else {
                g2.setPaint(new GradientPaint(from, 0, colours[k], to, 0, colours[k + 1]));
                g2.fillRect(from, 0, to - from, height);
            }
        }
    }

    /**
     * Adds c to parent at gridx, gridy. spec holds letter-digit pairs: x weightx, y weighty, a
     * anchor as on a phone keypad (1 top left, 5 centre, 9 bottom right), f fill (0 none, 1
     * horizontal, 2 vertical, 3 both).
     */
    public static void addToGrid(Container parent, Component c, int gridx, int gridy, String spec) {
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.gridx = gridx;
        gbc.gridy = gridy;
        // Reads two characters at a time, and an odd trailing character is ignored. For example,
        // "x1a5f3" sets weightx 1, anchor CENTER and fill BOTH.
        for (int i = 0; i + 1 < spec.length(); i += 2) {
            // Each setting takes a single digit. a0 gives index -1 and throws.
            int n = spec.charAt(i + 1) - '0';
            // Letters other than x, y, a and f are skipped.
            switch (spec.charAt(i)) {
                case 'x' -> gbc.weightx = n;
                case 'y' -> gbc.weighty = n;
                case 'a' -> gbc.anchor = ANCHORS[n - 1];
                case 'f' -> gbc.fill = FILLS[n];
            }
        }
        parent.add(c, gbc);
    }
}
