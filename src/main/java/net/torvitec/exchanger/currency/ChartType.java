/*
 * Enumerates chart styles, each with a one-letter label fixed at construction and read via
 * getLabel.
 */
package net.torvitec.exchanger.currency;

public enum ChartType {
    BAR ("b"),
    LINE ("l"),
    CANDLE ("c");

    private String label;

    private ChartType (String label) {
        this.label = label;
    }

    public String getLabel () {
        return label;
    }
}
