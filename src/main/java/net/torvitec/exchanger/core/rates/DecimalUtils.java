/*
 * Formats and parses BigDecimal values with the default locale's decimal separator and number
 * format. formatRate works out a fraction-digit count from the value's integer digits and passes
 * it to formatDecimal. parseDecimal turns locale-formatted text into a BigDecimal with 12 fraction
 * digits, rounding half-even.
 */
package net.torvitec.exchanger.core.rates;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;

public class DecimalUtils {

    private static final RoundingMode ROUNDING_MODE = RoundingMode.HALF_EVEN;

    private static final BigDecimal ZERO_12 = BigDecimal.ZERO.setScale(12);
    private static final BigDecimal ONE_12 = BigDecimal.ONE.setScale(12);

    public static String getDecimalSeparatorString() {
        return Character.toString(getDecimalSeparator());
    }

    /**
     * Fraction digits are significantDigits minus the integer digits, but never fewer than
     * digitsAfterDecimal. For 1.2345 (precision 5, scale 4, one integer digit) with 5 significant
     * digits and a minimum of 2, it uses 4. When the difference is exactly zero, it still keeps 1.
     */
    public static String formatRate(final BigDecimal value, final int significantDigits, int digitsAfterDecimal, boolean grouping) {
        final int digitsBeforeDecimal = value.precision() - value.scale();
        final int digitsDelta = significantDigits - digitsBeforeDecimal;

        final int digits = digitsDelta == 0 ? 1 : (digitsDelta < 0 ? 0 : digitsDelta);
        return formatDecimal(value, digits >= digitsAfterDecimal ? digits : digitsAfterDecimal, grouping);
    }

    public static String formatDecimal(final BigDecimal decimal, final int digitsAfterDecimal, boolean grouping) {
        // Each call builds a fresh format for the default locale, with minimum and maximum
        // fraction digits equal so the digit count is fixed.
        final DecimalFormat decimalFormat = (DecimalFormat)DecimalFormat.getInstance();
        decimalFormat.setMinimumFractionDigits(digitsAfterDecimal);
        decimalFormat.setMaximumFractionDigits(digitsAfterDecimal);
        decimalFormat.setGroupingUsed(grouping);
        decimalFormat.setRoundingMode(RoundingMode.HALF_EVEN);

        return decimalFormat.format(decimal);
    }

    public static BigDecimal parseDecimal(final String amount) {
        final String decimalSeparatorString = getDecimalSeparatorString();
        // The separator is escaped with a backslash because replaceAll reads its pattern as a
        // regex, where '.' would match any character.
        final String replace = amount.replaceAll("\\" + decimalSeparatorString, ".");
        return new BigDecimal(replace).setScale(12, ROUNDING_MODE);
    }

    public static char getDecimalSeparator() {
        return DecimalFormatSymbols.getInstance().getDecimalSeparator();
    }

}
