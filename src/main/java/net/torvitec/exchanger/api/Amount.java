/*
 * Declares a currency-pair amount with a settable value and timestamp, rates both ways and a
 * staleness test.
 */
package net.torvitec.exchanger.api;

public interface Amount extends CurrencySelection {

    void setValue(double value);

    void setTimestamp(long timestamp);

    double getExchangeRate();

    double getInverseExchangeRate();

    long getTimestamp();

    boolean isStale();
}
