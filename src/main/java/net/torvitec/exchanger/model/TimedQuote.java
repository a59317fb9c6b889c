/*
 * A stored quote for a currency pair, holding a rate and the timestamp it was taken; a rate of NaN
 * or zero marks the quote stale. Its setters change values without notifying anyone.
 */
package net.torvitec.exchanger.model;

import net.torvitec.exchanger.api.Amount;
import net.torvitec.exchanger.currency.Currency;

public class TimedQuote extends CurrencyPair implements Amount {

    private long timestamp;

    private double rate;

    public TimedQuote(Currency base, Currency quote) {
        super(base, quote);
        this.timestamp = 0;
        // An empty quote starts stale, with timestamp 0, until setValue gives it a real rate.
        this.rate = Double.NaN;
    }

    public TimedQuote(Currency base, Currency quote, long timestamp, double rate) {
        super(base, quote);
        this.timestamp = timestamp;
        this.rate = rate;
    }

    @Override
    public void setValue(double rate) {
        this.rate = rate;
    }

    @Override
    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public double getExchangeRate() {
        return rate;
    }

    @Override
    public double getInverseExchangeRate() {
        // Same guard as ManualRate: 0 gives infinity, NaN stays NaN, and 2 gives 0.5.
        return rate == 0 ? Double.POSITIVE_INFINITY : (Double.isNaN(rate) ? Double.NaN : 1D / rate);
    }

    @Override
    public long getTimestamp() {
        return timestamp;
    }

    @Override
    public boolean isStale() {
        return Double.isNaN(rate) || rate == 0;
    }

    @Override
    public String toString() {
        return base + ", " + quote + ", " + timestamp + ", " + rate;
    }
}
