/*
 * Fills the free edition's content provider, built under its authority, with a board record,
 * rates, rows and settings. It then starts the board and checks what is taken over on the first
 * start. Each table is filled through the same content URI scheme. With no board record in the
 * provider, the preset appears instead.
 */
package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.preference.PreferenceManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.nonfree.R;
import net.torvitec.exchanger.provider.ForexContentProvider;

public class FreeEditionImportTest extends AppTestSupport {

    private static final String AUTHORITY = "net.torvitec.exchanger.provider.forexcontentprovider";
    /**
     * Saved time in milliseconds. The test formats it the same way to get the expected "Last
     * updated" date.
     */
    private static final long SAVED = 1400000000000L;

    @Test
    public void theFreeEditionsBoardAndSettingsAreTakenOverOnTheFirstStart() {
        ContentProvider provider = freeEditionWithItsBoard();
        insert(provider, "forexrates", "base", "EUR", "quote", "EUR", "timestamp", SAVED, "rate", 1.0);
        insert(provider, "forexrates", "base", "EUR", "quote", "USD", "timestamp", SAVED, "rate", 1.1);
        insert(provider, "forexrates", "base", "EUR", "quote", "CHF", "timestamp", SAVED, "rate", 0.95);
        // "reversed" decides which way a row's rate is shown, and "amountbase" gives a row an
        // overriding rate.
        insert(provider, "forexitems", "base", "EUR", "quote", "EUR", "reversed", "false");
        insert(provider, "forexitems", "base", "EUR", "quote", "USD", "reversed", "true");
        insert(provider, "forexitems", "base", "EUR", "quote", "CHF", "reversed", "false",
                "amountbase", 0.97);
        insert(provider, "forexsettings", "name", "grouping.separator", "value", "true");

        ForexBoardActivity board = startBoard().get();
        assertEquals(3, boardList(board).getAdapter().getCount());
        // Values follow from EUR 250. USD is 250 × 1.1 = 275.00, shown reversed as 1/1.1 =
        // 0.90909. CHF takes the override 0.97 over its 0.95 quote, giving 250 × 0.97 = 242.50,
        // and the override is shown in parentheses.
        assertEquals("Euro | 250.00 | ", rowText(board, 0));
        assertEquals("US Dollar | 275.00 | 1 USD : 0.90909 EUR", rowText(board, 1));
        assertEquals("Swiss Franc | 242.50 | 1 EUR : (0.9700) CHF", rowText(board, 2));
        String date = "Last updated: " + new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(new Date(SAVED));
        // Only the prefix is compared because the label continues after the date.
        assertEquals(date, text(board.getWindow().getDecorView(), R.id.LastUpdatedView).substring(0, date.length()));
        // The free edition's setting row arrives as the shared preference of the same name.
        assertTrue(PreferenceManager.getDefaultSharedPreferences(board).getBoolean("grouping.separator", false));
    }

    @Test
    public void aFreeEditionBoardWithNoRowsOrQuotesIsTakenOverEmpty() {
        freeEditionWithItsBoard();

        ForexBoardActivity board = startBoard().get();
        // A board record with no rows or quotes gives an empty board that still carries the saved
        // date.
        assertEquals(0, boardList(board).getAdapter().getCount());
        String date = "Last updated: " + new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(new Date(SAVED));
        assertEquals(date, text(board.getWindow().getDecorView(), R.id.LastUpdatedView).substring(0, date.length()));
    }

    @Test
    public void anEmptyFreeEditionGivesThePreset() {
        freeEdition();

        ForexBoardActivity board = startBoard().get();
        // An empty provider leaves nothing to take over, so the board starts with the seven-row
        // preset based on 100 USD.
        assertEquals(7, boardList(board).getAdapter().getCount());
        assertEquals("US Dollar | 100.00 | ", rowText(board, 0));
    }

    /**
     * The free edition's provider, empty.
     */
    private static ContentProvider freeEdition() {
        ProviderInfo info = new ProviderInfo();
        info.authority = AUTHORITY;
        return Robolectric.buildContentProvider(ForexContentProvider.class).create(info).get();
    }

    /**
     * The free edition's provider, holding an EUR 250 board saved at SAVED.
     */
    private static ContentProvider freeEditionWithItsBoard() {
        ContentProvider provider = freeEdition();
        insert(provider, "forexboard", "base", "EUR", "amount", 250.0, "lastupdated", SAVED);
        return provider;
    }

    /**
     * Takes column names and values in alternating pairs. String and Long values are stored as
     * they are, and any other value is cast to Double, so values must be one of those three types
     * and the list must have even length.
     */
    private static void insert(ContentProvider provider, String table, Object... columns) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columns.length; i += 2) {
            Object value = columns[i + 1];
            if (value instanceof String) {
                values.put((String) columns[i], (String) value);
            } else if (value instanceof Long) {
                values.put((String) columns[i], (Long) value);
            } else {
                values.put((String) columns[i], (Double) value);
            }
        }
        provider.insert(Uri.parse("content://" + AUTHORITY + "/" + table), values);
    }
}
