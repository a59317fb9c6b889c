/*
 * Holds a mutable base and quote currency and derives the pair code that MapQuoteStore uses as its
 * key; a null side prints as '---'. Equality and hashing compare both currencies by reference, and
 * the exact class must match.
 */
package net.torvitec.exchanger.model;

import java.util.Objects;

import net.torvitec.exchanger.api.CurrencySelection;
import net.torvitec.exchanger.currency.Currency;

public class CurrencyPair implements CurrencySelection {

    protected Currency base;

    protected Currency quote;

    public CurrencyPair(Currency base, Currency quote) {
        this.base = base;
        this.quote = quote;
    }

    private String baseCode() {
        return base == null ? "---" : base.getCode();
    }

    private String quoteCode() {
        return quote == null ? "---" : quote.getCode();
    }

    @Override
    public Currency getBaseCurrency() {
        return base;
    }

    @Override
    public void setBaseCurrency(Currency base) {
        this.base = base;
    }

    @Override
    public Currency getQuoteCurrency() {
        return quote;
    }

    @Override
    public void setQuoteCurrency(Currency quote) {
        this.quote = quote;
    }

    @Override
    public String getPairCode() {
        // Codes are joined with no separator, so two null sides give '------'.
        return baseCode() + quoteCode();
    }

    @Override
    public boolean isSameCurrency() {
        return base.equals(quote);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) return true;
        // Because this is getClass rather than instanceof, a ManualRate never equals a TimedQuote
        // with the same currencies.
        if (other == null || getClass() != other.getClass()) return false;

        CurrencyPair that = (CurrencyPair) other;
        if (base != that.base) return false;
        return quote == that.quote;
    }

    @Override
    public int hashCode() {
        // Objects.hashCode maps a null currency to 0, which agrees with equals treating two null
        // sides as equal.
        return Objects.hashCode(base) * 31 + Objects.hashCode(quote);
    }

    @Override
    public String toString() {
        return baseCode() + " : " + quoteCode();
    }
}
