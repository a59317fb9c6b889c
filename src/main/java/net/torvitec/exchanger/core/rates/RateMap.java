/*
 * Holds one rate per Currency against a common reference, so the cross rate of any pair is the
 * quote rate divided by the base rate.
 */
package net.torvitec.exchanger.core.rates;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import net.torvitec.exchanger.currency.Currency;

public class RateMap {

    private Map<Currency, BigDecimal> rates = new HashMap<>();

    public BigDecimal getRate(Currency currency) {
        return rates.get(currency);
    }

    public BigDecimal getCrossRate(Currency baseCurrency, Currency quoteCurrency) {
        final BigDecimal quoteRate = rates.get(quoteCurrency);
        final BigDecimal baseRate = rates.get(baseCurrency);

        // Both rates are set to 12 decimals and the quotient keeps that scale, so base 2 and quote
        // 3 give 1.500000000000. Zero is returned when either rate is absent. A zero base rate
        // makes divide throw ArithmeticException.
        return quoteRate != null && baseRate != null ? quoteRate.setScale(12, RoundingMode.HALF_EVEN).divide(baseRate.setScale(12, RoundingMode.HALF_EVEN), RoundingMode.HALF_EVEN) : BigDecimal.ZERO;
    }

    /**
     * Returns the map's live key view, so later putRate calls show through it.
     */
    public Set<Currency> getCurrencies() {
        return rates.keySet();
    }

    public void putRate(Currency currency, BigDecimal rate) {
        rates.put(currency, rate);
    }
}
