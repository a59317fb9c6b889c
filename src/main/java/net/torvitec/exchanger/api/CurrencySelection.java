/*
 * Declares a base and a quote Currency with getters and setters, plus a pair code and a
 * same-currency test; Amount and CurrencyRate both extend it.
 */
package net.torvitec.exchanger.api;

import net.torvitec.exchanger.currency.Currency;

public interface CurrencySelection {

    Currency getBaseCurrency();

    void setBaseCurrency(Currency currency);

    Currency getQuoteCurrency();

    void setQuoteCurrency(Currency currency);

    String getPairCode();

    boolean isSameCurrency();
}
