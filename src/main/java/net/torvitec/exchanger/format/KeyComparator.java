/*
 * Orders currencies by the names a display provider returns for them, so one set of currencies can
 * sort differently depending on which provider is passed in.
 */
package net.torvitec.exchanger.format;

import java.util.Comparator;

import net.torvitec.exchanger.api.CurrencyDisplayProvider;
import net.torvitec.exchanger.currency.Currency;

public class KeyComparator implements Comparator<Currency> {

    private CurrencyDisplayProvider extractor = null;

    /**
     * The provider is kept for the comparator's lifetime and is called twice on every comparison,
     * so it must be non-null before compare runs.
     */
    public KeyComparator(CurrencyDisplayProvider extractor) {
        this.extractor = extractor;
    }

    @Override
    public int compare(Currency currencyA, Currency currencyB) {
        return extractor.getCurrencyName(currencyA).compareTo(extractor.getCurrencyName(currencyB));
    }
}
