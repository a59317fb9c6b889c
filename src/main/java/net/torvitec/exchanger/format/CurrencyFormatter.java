/*
 * Turns a double into display text with four ICU decimal formats, picked by whether grouping is
 * wanted and whether the value is at least 10000. Large values round to whole numbers, smaller
 * ones keep five significant digits, and results below 1 then lose trailing zeros.
 */
package net.torvitec.exchanger.format;

import android.icu.text.DecimalFormat;

public class CurrencyFormatter {

    private DecimalFormat plainWhole;
    private DecimalFormat plainSignificant;

    private DecimalFormat groupedWhole;
    private DecimalFormat groupedSignificant;

    public CurrencyFormatter() {
        // '#' rounds to a whole number, so 12345.6 becomes 12346; '@@@@@' keeps exactly five
        // significant digits, so 0.5 becomes 0.50000.
        this.plainWhole = new DecimalFormat("#");
        this.plainSignificant = new DecimalFormat("@@@@@");

        this.groupedWhole = new DecimalFormat("#");
        this.groupedSignificant = new DecimalFormat("@@@@@");

        groupedWhole.setGroupingUsed(true);
        groupedSignificant.setGroupingUsed(true);

        groupedWhole.setGroupingSize(3);
        groupedSignificant.setGroupingSize(3);
    }

    private String trimTrailingZeros(String value) {
        StringBuilder builder = new StringBuilder();
        builder.append(value);

        // Trimming stops at six characters or at the first non-zero digit, so 0.50000 becomes only
        // 0.5000.
        while (builder.length() > 6) {
            if (builder.charAt(builder.length() - 1) == '0') {
                builder.deleteCharAt(builder.length() - 1);

            } else {
                break;
            }
        }

        return builder.toString();
    }

    public String format(double value, boolean grouping) {

        String formatted;
        if (grouping) {
            if (value >= 10000) {
                formatted = groupedWhole.format(value);

            } else {
                formatted = groupedSignificant.format(value);
            }

        } else {
            if (value >= 10000) {
                formatted = plainWhole.format(value);

            } else {
                formatted = plainSignificant.format(value);
            }
        }

        // Zero and negative values also pass this test and get trimmed.
        if (value < 1) {
            return trimTrailingZeros(formatted);
        }

        return formatted;
    }
}
