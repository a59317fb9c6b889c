/*
 * A currency pair that carries an optional manually entered rate (memory), an inversion flag, a
 * label and an amount, and tells its registered listeners after each change to currencies, memory
 * or inversion. NaN in memory means no manual rate is set. Position reads the memory in place of
 * the stored quote when it is set, and registers itself as a listener so these changes reach its
 * own listeners.
 */
package net.torvitec.exchanger.model;

import java.util.ArrayList;
import java.util.List;
import net.torvitec.exchanger.api.CurrencyRate;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.listener.RateListener;

public class ManualRate extends CurrencyPair implements CurrencyRate {

    private boolean inverted;

    private String label;

    private double memory;

    private double amount;

    private List<RateListener> listeners;

    public ManualRate(Currency base, Currency quote) {
        // NaN for both memory and amount starts the rate with no manual value.
        this(base, quote, false, null, Double.NaN, Double.NaN);
    }

    public ManualRate(
            Currency base, Currency quote,
            boolean inverted, String label,
            double memory, double amount) {

        super(base, quote);
        this.inverted = inverted;
        this.label = label;
        this.memory = memory;
        this.amount = amount;
        this.listeners = new ArrayList<RateListener>();
    }

    @Override
    public void setMemory(double memory) {
        this.memory = memory;
        notifyRateListeners();
    }

    @Override
    public void setBaseCurrency(Currency base) {
        super.setBaseCurrency(base);
        notifyRateListeners();
    }

    @Override
    public void addListener(RateListener rateListener) {
        // The list accepts duplicates, so a listener added twice is notified twice for each
        // change.
        listeners.add(rateListener);
    }

    @Override
    public void setInverted(boolean inverted) {
        this.inverted = inverted;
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
    public boolean isInverted() {
        return inverted;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public double getMemory() {
        return memory;
    }

    @Override
    public double getInverseMemory() {
        // Zero gives positive infinity instead of dividing, NaN passes through, and a memory of 4
        // gives 0.25.
        return memory == 0 ? Double.POSITIVE_INFINITY : (Double.isNaN(memory) ? Double.NaN : 1D / memory);
    }

    @Override
    public double getAmountValue() {
        return amount;
    }

    @Override
    public boolean hasMemory() {
        return !Double.isNaN(memory);
    }

    @Override
    public void clear() {
        // Resetting to NaN makes hasMemory false, so Position falls back to the stored quote.
        memory = Double.NaN;
        notifyRateListeners();
    }

    protected void notifyRateListeners() {
        for (RateListener rateListener : listeners) {
            // Listeners run synchronously, in the order they were registered.
            rateListener.onRateChanged(this);
        }
    }

    @Override
    public String toString() {
        return base + ", " + quote + ", " + inverted + ", " + label + ", " + memory + ", " + amount;
    }
}
