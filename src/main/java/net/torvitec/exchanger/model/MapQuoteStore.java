/*
 * Keeps quotes in a hash map keyed by each entry's pair code, with a last-updated timestamp that
 * is set from outside. A key is computed when its entry is stored, so after entries change
 * currencies, reindex must run before lookups by the new codes succeed.
 */
package net.torvitec.exchanger.model;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import net.torvitec.exchanger.api.Amount;
import net.torvitec.exchanger.api.CurrencySelection;
import net.torvitec.exchanger.api.Portfolio;

public class MapQuoteStore implements Portfolio {

    private long lastUpdated;

    private Map<String, Amount> quotes;

    public MapQuoteStore() {
        quotes = new HashMap<String, Amount>();
    }

    @Override
    public long getLastUpdated() {
        return lastUpdated;
    }

    @Override
    public Amount getEntry(CurrencySelection currencyPair) {
        return quotes.get(currencyPair.getPairCode());
    }

    @Override
    public void addEntry(Amount entry) {
        // An entry with the same pair code replaces the earlier one.
        quotes.put(entry.getPairCode(), entry);
    }

    @Override
    public void setLastUpdated(long timestamp) {
        this.lastUpdated = timestamp;
    }

    @Override
    public Collection<Amount> getEntries() {
        // This is the map's live values view, so callers mutate the stored entries in place.
        return quotes.values();
    }

    @Override
    public boolean contains(CurrencySelection rate) {
        return quotes.containsKey(rate.getPairCode());
    }

    @Override
    public boolean hasStaleEntries() {
        for (Amount entry : quotes.values()) {
            if (entry.isStale()) {
                return true;
            }
        }

        return false;
    }

    // Rebuilds the map so entries are keyed by their current pair codes
    @Override
    public void reindex() {
        Map<String, Amount> cleaned = new HashMap<String, Amount>();

        for (Amount value : quotes.values()) {
            // If two entries now share a code, the later one in iteration order wins and the store
            // shrinks.
            cleaned.put(value.getPairCode(), value);
        }

        quotes = cleaned;
    }
}
