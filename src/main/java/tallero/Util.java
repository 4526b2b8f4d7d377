/*
 * Small static helpers: HALF_UP rounding to a precision, grouping of numbers with US symbols,
 * integer parsing with a default, and error lines on standard error.
 */
package tallero;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Number formatting and parsing, and error messages.
 */
class Util {
    public static BigDecimal round(Value value, int precision) {
        // For example, 2.345 at precision 2 gives 2.35, and a larger precision pads with zeros.
        return value.num.setScale(precision, RoundingMode.HALF_UP);
    }

    /**
     * Groups thousands with ',' and puts '.' before the decimals, whatever the locale.
     */
    public static String group(BigDecimal value) {
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        // Every digit of the value's scale is kept, so 1234.50 gives 1,234.50.
        format.setMinimumFractionDigits(value.scale());
        return format.format(value);
    }

    public static int parseInt(String s, int dflt) {
        try {
            // Null and non-numeric text both return dflt.
            return Integer.parseInt(s.trim());
        } catch (NullPointerException | NumberFormatException e) {
            return dflt;
        }
    }

    public static void error(String message) {
        System.err.println(message);
    }
}
