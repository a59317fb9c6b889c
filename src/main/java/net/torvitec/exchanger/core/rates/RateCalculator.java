/*
 * Turns a collection of currency pairs into quotes. It fetches reference rates, extends them with
 * derived currencies, then computes a cross rate for each requested pair. Every quote from one
 * call shares a single timestamp, taken after conversion.
 */
package net.torvitec.exchanger.core.rates;

import java.math.BigDecimal;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import net.torvitec.exchanger.api.CurrencyFilter;
import net.torvitec.exchanger.api.CurrencySelection;
import net.torvitec.exchanger.model.TimedQuote;

public class RateCalculator implements CurrencyFilter {

    private RateFetcher fetcher = new RateFetcher();
    private RateConverter converter = new RateConverter();

    @Override
    public Set filterCurrencies(Collection collection) {
        final RateMap rateMapSource = fetcher.fetchRates();

        // An empty fetch fails the whole call instead of returning quotes with zero rates.
        if (rateMapSource.getCurrencies().isEmpty()) throw new RateException();
        final RateMap rateMapCross = converter.convertRates(rateMapSource);
        final long timestamp = System.currentTimeMillis();

        final Set result = new HashSet();
        for (CurrencySelection entry : (Collection<CurrencySelection>)collection) {
            // A pair whose base or quote rate is missing gets zero as its rate.
            final BigDecimal crossRate = rateMapCross.getCrossRate(entry.getBaseCurrency(), entry.getQuoteCurrency());
            result.add(new TimedQuote(entry.getBaseCurrency(), entry.getQuoteCurrency(), timestamp, crossRate.doubleValue()));
        }

        return result;
    }
}
