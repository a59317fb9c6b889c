package net.torvitec.exchanger.model;

import java.util.ArrayList;
import java.util.List;
import net.torvitec.exchanger.api.CurrencyRate;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.listener.RateListener;

/**
 * A pair whose rate can be set by hand. A NaN memory means no manual rate, and callers then use
 * the stored quote.
 */
public class ManualRate extends CurrencyPair implements CurrencyRate {

    private boolean manual;

    private String label;

    private double value;

    private double spread;

    private List<RateListener> listeners;

    public ManualRate(Currency base, Currency quote) {
        // No label, and NaN memory and amount, so hasMemory starts false.
        this(base, quote, false, null, Double.NaN, Double.NaN);
    }

    public ManualRate(
            Currency base, Currency quote,
            boolean edited, String title,
            double memory, double amount) {

        super(base, quote);
        this.manual = edited;
        this.label = title;
        this.value = memory;
        this.spread = amount;
        this.listeners = new ArrayList<RateListener>();
    }

    @Override
    public void setMemory(double amount) {
        this.value = amount;
        notifyRateListeners();
    }

    @Override
    public void setBaseCurrency(Currency base) {
        super.setBaseCurrency(base);
        notifyRateListeners();
    }

    @Override
    public void setListener(RateListener rateListener) {
        // No duplicate check, so adding the same listener twice notifies it twice.
        listeners.add(rateListener);
    }

    @Override
    public void setEdited(boolean edited) {
        this.manual = edited;
        notifyRateListeners();
    }

    @Override
    public void setQuoteCurrency(Currency quote) {
        super.setQuoteCurrency(quote);
        notifyRateListeners();
    }

    @Override
    public void removeListener(RateListener rateListener) {
        listeners.remove(rateListener);
    }

    @Override
    public boolean isEdited() {
        return manual;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public double getMemory() {
        return value;
    }

    @Override
    public double getRawAmount() {
        // Inverse of memory, e.g. 0.8 gives 1.25. Zero gives positive infinity and NaN stays NaN.
        return value == 0 ? Double.POSITIVE_INFINITY : (Double.isNaN(value) ? Double.NaN : 1D / value);
    }

    @Override
    public double getAmountValue() {
        return spread;
    }

    @Override
    public boolean hasMemory() {
        return !Double.isNaN(value);
    }

    @Override
    public void clear() {
        // NaN marks no manual value, so getValue and setAmount fall back to the stored quote.
        value = Double.NaN;
        notifyRateListeners();
    }

    /**
     * Every setter ends here, so a Position holding this rate refreshes after each edit.
     */
    protected void notifyRateListeners() {
        for (RateListener rateListener : listeners) {
            rateListener.onRateChanged(this);
        }
    }

    @Override
    public String toString() {
        return base + ", " + quote + ", " + manual + ", " + label + ", " + value + ", " + spread;
    }
}
