/*
 * Restores saved state from a content provider through the activity's content resolver. loadBoard
 * reads the board row and fills a fresh MapQuoteStore with the stored rates. It wraps that store
 * in a Position with the board's base currency and amount, then adds the stored manual rate items.
 * loadSettings separately copies recognised settings into the default shared preferences. A query
 * that returns a null cursor throws ContentException, and an unknown currency code in any row
 * throws from Currency.valueOf.
 */
package net.torvitec.exchanger.loader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;

import net.torvitec.exchanger.api.ForexBoard;
import net.torvitec.exchanger.api.Portfolio;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.model.ManualRate;
import net.torvitec.exchanger.model.MapQuoteStore;
import net.torvitec.exchanger.model.Position;
import net.torvitec.exchanger.model.TimedQuote;

public class ContentLoader {

    /**
     * Used for its content resolver and, in loadSettings, as the context for the default
     * preferences.
     */
    private Activity activity;

    public ContentLoader(Activity activity) {
        this.activity = activity;
    }

    /**
     * Starts before the first row, so an empty cursor adds nothing. Rows are added to the board
     * in cursor order.
     */
    private void loadItems(final ForexBoard position) {
        final Uri uri = Uri.parse("content://net.torvitec.exchanger.provider.forexcontentprovider/forexitems");
        final Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) throw new ContentException();

        try {
            while (cursor.moveToNext()) {
                // Columns are read by position: base, quote, reversed flag, custom rate text, base
                // amount, quote amount.
                final Currency baseCurrency = Currency.valueOf(cursor.getString(0));
                final Currency quoteCurrency = Currency.valueOf(cursor.getString(1));
                // Boolean.parseBoolean returns true only for "true" in any letter case, so any
                // other text, or null, counts as false.
                final boolean reversed = Boolean.parseBoolean(cursor.getString(2));
                final String rateCustom = cursor.getString(3);
                final double amountBase = cursor.getDouble(4);
                final double amountQuote = cursor.getDouble(5);

                position.add(new ManualRate(baseCurrency, quoteCurrency, reversed, rateCustom, amountBase, amountQuote));
            }
        } finally {
            cursor.close();
        }
    }

    private void loadRates(final Portfolio quoteStore) {
        final Uri uri = Uri.parse("content://net.torvitec.exchanger.provider.forexcontentprovider/forexrates");
        final Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) throw new ContentException();

        try {
            while (cursor.moveToNext()) {
                final Currency baseCurrency = Currency.valueOf(cursor.getString(0));
                final Currency quoteCurrency = Currency.valueOf(cursor.getString(1));
                // Columns are read by position: base, quote, timestamp, rate.
                final long timestamp = cursor.getLong(2);
                final double rate = cursor.getDouble(3);
                quoteStore.addEntry(new TimedQuote(baseCurrency, quoteCurrency, timestamp, rate));
            }
        } finally {
            cursor.close();
        }
    }

    public void loadSettings() {
        final Uri uri = Uri.parse("content://net.torvitec.exchanger.provider.forexcontentprovider/forexsettings");
        final Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) throw new ContentException();

        // All settings are staged in one editor and written together by commit after the last row.
        final SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(activity).edit();
        while (cursor.moveToNext()) {
            final String name = cursor.getString(0);

            // Only these three names are stored as booleans and currency.sort.order as a string;
            // any other setting name is ignored.
            if (name.equals("offline.mode") || name.equals("grouping.separator") || name.equals("vibrate.keypress")) {
                final boolean value = Boolean.parseBoolean(cursor.getString(1));
                editor.putBoolean(name, value);
            }

            if (name.equals("currency.sort.order")) {
                final String value = cursor.getString(1);
                editor.putString(name, value);
            }
        }

        editor.commit();
        cursor.close();
    }

    public ForexBoard loadBoard() {
        final Uri uri = Uri.parse("content://net.torvitec.exchanger.provider.forexcontentprovider/forexboard");
        final Cursor cursor = activity.getContentResolver().query(uri, null, null, null, null);
        if (cursor == null) throw new ContentException();

        final Currency baseCurrency;
        final double amount;
        final long lastUpdated;
        try {
            // Only the first row is read. The board is expected to hold at least one row, since
            // the reads below need a valid cursor position.
            cursor.moveToFirst();
            baseCurrency = Currency.valueOf(cursor.getString(0));
            amount = cursor.getDouble(1);
            lastUpdated = cursor.getLong(2);
        } finally {
            cursor.close();
        }

        final Portfolio quoteStore = new MapQuoteStore();
        quoteStore.setLastUpdated(lastUpdated);
        // Rates go into the store before the Position is built around it, and items are added
        // afterwards, so the returned board holds both.
        loadRates(quoteStore);

        final Position position = new Position(baseCurrency, amount, quoteStore);
        loadItems(position);

        return position;
    }
}
