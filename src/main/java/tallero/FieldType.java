package tallero;

/**
 * The field types.
 */
class FieldType {
    /**
     * fromHeader gives NUMBER only when the header cell holds a precision.
     */
    static final int NUMBER = 0;
    static final int TEXT = 1;

    /**
     * A field that is not a number cannot be graphed.
     */
    public static boolean notGraphable(int type) {
        return type != NUMBER;
    }
}
