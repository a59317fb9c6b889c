/*
 * Enumerates chart time spans; each constant's short label is stored by the constructor and
 * returned unchanged by getLabel.
 */
package net.torvitec.exchanger.currency;

public enum ChartRange {
    ONE_DAY ("1d"),
    FIVE_DAYS ("5d"),
    THREE_MONTHS ("3m"),
    SIX_MONTHS ("6m"),
    ONE_YEAR ("1y"),
    TWO_YEARS ("2y"),
    FIVE_YEARS ("5y"),
    MAX_YEARS ("my");

    private String label;

    private ChartRange (String label) {
        this.label = label;
    }

    public String getLabel () {
        return label;
    }
}
