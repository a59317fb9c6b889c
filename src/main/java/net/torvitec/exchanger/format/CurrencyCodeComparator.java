/*
 * Orders Currency objects by comparing their codes with the codes' own compareTo, giving a sort by
 * currency code.
 */
package net.torvitec.exchanger.format;

import java.util.Comparator;

import net.torvitec.exchanger.currency.Currency;

public class CurrencyCodeComparator implements Comparator<Currency> {

    @Override
    public int compare(Currency currencyA, Currency currencyB) {
        return currencyA.getCode().compareTo(currencyB.getCode());
    }
}
