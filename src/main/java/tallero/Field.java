package tallero;

import java.awt.Color;
import java.math.BigDecimal;

/**
 * A field of a data set, read from a header cell: name, or name:precision[:limit[:colour]]. A
 * field with a precision holds numbers, one without holds text. The colour is hex RRGGBB.
 */
class Field {
    private final String name;
    private final int type;
    private final int precision;
    final Color colour;
    final Value limit;

    Field(String name, int type, int precision, Color colour, Value limit) {
        this.name = name;
        this.type = type;
        this.precision = precision;
        this.colour = colour;
        this.limit = limit;
    }

    static Field fromHeader(String cell) {
        // split drops trailing empty parts. So "temp:" yields one part and becomes a text field
        // named "temp:".
        String[] parts = cell.split(":");
        if (parts.length == 1)
            return new Field(cell, FieldType.TEXT, 0, null, null);
        // For example, "cpu:1:80" gives a number field cpu with precision 1, limit 80 and no
        // colour.
        Value limit = (parts.length > 2) ? new Value(new BigDecimal(parts[2])) : null;
        // The colour is read as radix-16 digits with no leading #.
        Color colour = (parts.length > 3) ? new Color(Integer.parseInt(parts[3], 16)) : null;
        return new Field(parts[0], FieldType.NUMBER, Integer.parseInt(parts[1]), colour, limit);
    }

    /**
     * The value of a data cell of this field. An empty cell has no value.
     */
    Value valueOf(String cell) {
        // A non-empty cell in a number field that is not a decimal throws NumberFormatException.
        if (this.type == FieldType.NUMBER)
            return new Value(cell.isEmpty() ? null : new BigDecimal(cell));
        return new Value(cell.isEmpty() ? null : cell);
    }

    public String getName() {
        return this.name;
    }

    public int getType() {
        return this.type;
    }

    public int getPrecision() {
        return this.precision;
    }

    /**
     * The dimension a field shows is the field itself.
     */
    public Field getDimension() {
        return this;
    }

    public boolean sameAs(Field o) {
        // Only names are compared. Type, precision, limit and colour are ignored.
        return this.name.equals(o.name);
    }
}
