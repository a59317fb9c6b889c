/*
 * Builds a new rate map that holds every source rate. It adds a rate for each derived currency:
 * its getBaseRate factor times the source rate of its base currency.
 */
package net.torvitec.exchanger.core.rates;

import java.math.BigDecimal;

import net.torvitec.exchanger.currency.Currency;

public class RateConverter {

    public RateMap convertRates(RateMap source) {
        final RateMap result = new RateMap();

        for (Currency currency : source.getCurrencies()) {
            result.putRate(currency, source.getRate(currency));
        }

        for (Currency currency : Currency.values()) {
            if (currency.isDerived()) {
                final BigDecimal baseRate = source.getRate(currency.getBase());
                // A derived currency is left out when its base has no source rate. A derived value
                // replaces any fetched rate for the same currency.
                if (baseRate != null) {
                    result.putRate(currency, BigDecimal.valueOf(currency.getBaseRate()).multiply(baseRate));
                }
            }
        }

        return result;
    }
}
