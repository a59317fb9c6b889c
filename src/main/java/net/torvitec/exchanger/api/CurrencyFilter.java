/*
 * Declares one method that maps a raw collection of currencies to a Set.
 */
package net.torvitec.exchanger.api;

import java.util.Collection;
import java.util.Set;

public interface CurrencyFilter {

    Set filterCurrencies(Collection currencies);
}
