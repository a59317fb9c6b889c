/*
 * Groups an array of currencies under a label and a numeric value.
 */
package net.torvitec.exchanger.model;

import net.torvitec.exchanger.currency.Currency;

public class CurrencyGroup {

    private String label;
    private double value;
    private Currency[] items;

    public CurrencyGroup(String label, double value, Currency[] items) {
        this.label = label;
        this.value = value;
        this.items = items;
    }

    public String getLabel() {
        return label;
    }

    public double getValue() {
        return value;
    }

    public Currency getFirstItem() {
        // Throws if the array is null or empty.
        return items[0];
    }

    public Currency[] getItems() {
        // Returns the stored array itself, so changes to it show in this group.
        return items;
    }
}
