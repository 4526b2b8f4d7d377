package tallero;

import java.awt.Color;

/**
 * The colour of a cell over its field's limit.
 */
class LimitColour {
    public static Color of(Color colour, Value limit, Value value) {
        // A null result means no colour is applied.
        if (colour == null || limit == null || value == null || !limit.hasValue() || !value.hasValue())
            return null;
        // Strictly greater, so a value equal to the limit gets no colour.
        return value.greaterThan(limit) ? colour : null;
    }
}
