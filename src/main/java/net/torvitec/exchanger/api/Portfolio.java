/*
 * Declares a set of Amount entries looked up by CurrencySelection, with a last-updated time, a
 * stale-entry check and a reindex call.
 */
package net.torvitec.exchanger.api;

import java.util.Collection;

public interface Portfolio {

    long getLastUpdated();

    Amount getEntry(CurrencySelection currencySelection);

    void setLastUpdated(long lastUpdated);

    void addEntry(Amount amount);

    Collection<Amount> getEntries();

    boolean contains(CurrencySelection currencySelection);

    boolean hasStaleEntries();

    void reindex();

}
