package tallero;

import java.awt.Color;

/**
 * The colour of a cell over its field's limit.
 */
class LimitColour {
    public static Color TJI(Color colour, Value limit, Value value) {
        if (colour == null || limit == null || value == null || !limit.F0() || !value.F0())
            return null;
        return value.G0(limit) ? colour : null;
    }
}
