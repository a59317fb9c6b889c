/*
 * Reads a ForexBoard and its quotes from a single SharedPreferences file, where lists are stored
 * as comma-separated strings whose positions line up across keys. Numbers are parsed with an
 * English-locale format, and a missing or unparseable value becomes NaN. Entries whose code fails
 * Currency.valueOf are skipped while the index keeps advancing, so the other lists stay aligned.
 * When no base currency is saved, loadBoard falls back to a board built for the device's default
 * locale.
 */
package net.torvitec.exchanger.storage;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Locale;

import net.torvitec.exchanger.api.ForexBoard;
import net.torvitec.exchanger.api.Portfolio;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.model.ManualRate;
import net.torvitec.exchanger.model.MapQuoteStore;
import net.torvitec.exchanger.model.Position;
import net.torvitec.exchanger.model.RateFactory;
import net.torvitec.exchanger.model.TimedQuote;

public class PreferencesStorage {
    private Activity activity;

    public PreferencesStorage(Activity activity) {
        this.activity = activity;
    }

    public SharedPreferences getPreferences() {
        // The file name is fixed, so every Activity passed in reads and writes the same
        // preferences.
        String key = "activity.ExchangeRatesActivity";
        return activity.getSharedPreferences(key, Context.MODE_PRIVATE);
    }

    protected Portfolio readRateSet(SharedPreferences preferences, Currency baseCurrency) {
        // A stored timestamp of 0, or no timestamp at all, leaves the store's last-update time
        // unset, though 0 is still passed to each quote.
        long lastUpdate = preferences.getLong("rates.timestamp", 0L);

        Portfolio rates = new MapQuoteStore();
        if (lastUpdate != 0L) rates.setLastUpdated(lastUpdate);

        NumberFormat numberFormat = DecimalFormat.getInstance(Locale.ENGLISH);

        if (preferences.contains("rates.codes")) {
            String list = preferences.getString("rates.codes", "");
            String[] codes = list.split(",");

            String override = preferences.getString("rates.rates", "");
            String[] overrides = override.split(",");

            // Example: codes "USD,JPY" with rates "1.08" give USD at 1.08 and JPY at NaN, because
            // the rates list is shorter.
            for (int i = 0; i < codes.length; i++) {
                Currency quoteCurrency;
                try {
                    quoteCurrency = Currency.valueOf(codes[i]);
                } catch (IllegalArgumentException ex) {
                    continue;
                }

                Number value = Double.NaN;
                if (i < overrides.length) {
                    try {
                        value = numberFormat.parse(overrides[i]);
                    } catch (ParseException ex) {
                    }
                }

                TimedQuote rate = new TimedQuote(baseCurrency, quoteCurrency, lastUpdate, value.doubleValue());
                rate.setTimestamp(lastUpdate);

                rates.addEntry(rate);
            }
        }

        return rates;
    }

    public boolean hasSavedRates() {
        SharedPreferences preferences = getPreferences();
        // Only the timestamp key is checked, not whether any codes or rates were stored with it.
        return preferences.contains("rates.timestamp");
    }
    
    public void clear() {
        SharedPreferences.Editor editor = getPreferences().edit();
        editor.clear();
        // commit writes synchronously, so the keys are gone when this returns.
        editor.commit();
    }
    
    public ForexBoard loadBoard() {
        SharedPreferences preferences = getPreferences();
        
        String baseCurrencyDefault = "none";
        String baseCurrencyCode = preferences.getString("base.currency.code", baseCurrencyDefault);
        
        ForexBoard board;
        // The sentinel "none" marks an absent base currency key.
        if (baseCurrencyCode.equals(baseCurrencyDefault)) {
            board = RateFactory.forLocale(Locale.getDefault());
        } else {
            Currency baseCurrency = Currency.valueOf(baseCurrencyCode);
            Portfolio rateSet = readRateSet(preferences, baseCurrency);
      
            // The total is stored as a float, so it carries only float precision; 100 is used when
            // the key is missing.
            double total = preferences.getFloat("base.currency.amount", 100.0f);
            String listDefault = "none";
            String list = preferences.getString("currency.list.codes", listDefault);
            String invert = preferences.getString("currency.list.inverts", listDefault);
            String overrides = preferences.getString("currency.list.overrides", listDefault);
    
            board = new Position(baseCurrency, total, rateSet);
            
            String[] codes = list.split(",");
            String[] inverts = invert.split(",");
            String[] values = overrides.split(",");
    
            // Example: codes "EUR,GBP" with inverts "true" and overrides "0.85" give EUR inverted
            // with override 0.85, and GBP not inverted with a NaN override.
            for (int i = 0; i < codes.length; i++) {
                Currency quoteCurrency;
                try {
                    quoteCurrency = Currency.valueOf(codes[i]);
                } catch (IllegalArgumentException ex) {
                    continue;
                }
    
                boolean inverted = false;
                if (inverts.length > i) {
                    // Boolean.valueOf is true only for "true" in any letter case, so anything
                    // else, including the "none" default of a missing list, gives false.
                    inverted = Boolean.valueOf(inverts[i]);
                }
    
                NumberFormat numberFormat = DecimalFormat.getInstance(Locale.ENGLISH);
    
                Number override = Double.NaN;
                if (values.length > i) {
                    try {
                        override = numberFormat.parse(values[i]);
                    } catch (ParseException ex) {
                    }
                }
    
                // These lists carry only code, inversion and override, so the rate gets no label and
                // a NaN amount.
                ManualRate rate = new ManualRate(baseCurrency, quoteCurrency, inverted, null, override.doubleValue(), Double.NaN);
                board.add(rate);
            }
        }
            
        return board;
    }

}
