package tallero;

import java.math.BigDecimal;

/**
 * One value of a data set: a number (times are numbers of milliseconds), a text, or no value. A
 * value that is missing still keeps the type of its field.
 */
class Value {
    final boolean number;
    final BigDecimal num;
    final String text;

    Value(BigDecimal num) {
        this.number = true;
        this.num = num;
        this.text = null;
    }

    Value(String text) {
        this.number = false;
        this.num = null;
        this.text = text;
    }

    public boolean isNumber() {
        return this.number;
    }

    /**
     * A missing value has neither num nor text, but number still tells the field's type.
     */
    public boolean hasValue() {
        return this.num != null || this.text != null;
    }

    public long longValue() {
        // Only for a present number, since num is null otherwise.
        return this.num.longValue();
    }

    public boolean sameAs(Value o) {
        // Values of different types never match, nor a present and a missing one. Two missing
        // values of one type match.
        if (this.number != o.number || hasValue() != o.hasValue())
            return false;
        return !hasValue() || (this.number ? this.num.compareTo(o.num) == 0 : this.text.equals(o.text));
    }

    /**
     * Numbers compare by value and texts alphabetically. Both values must be there.
     */
    public boolean greaterThan(Value o) {
        return this.number ? this.num.compareTo(o.num) > 0 : this.text.compareTo(o.text) > 0;
    }

    @Override
    public String toString() {
        // toPlainString never uses an exponent.
        if (this.num != null)
            return this.num.toPlainString();
        return (this.text == null) ? "" : this.text;
    }
}
