/*
 * Checks that the board takes over the state an older version kept in the shared preferences file
 * "activity.ExchangeRatesActivity", and does so once. The old file is filled in, a board is
 * started and checked, and that board is then destroyed; the old file must be empty afterwards. A
 * second board must show the same rows, so the state now comes from the app's own storage.
 */
package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.SharedPreferences;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.nonfree.R;

public class UpgradeTest extends AppTestSupport {

    /**
     * Fixed timestamp of the old saved rates, checked later as a date in the last-updated line.
     */
    private static final long SAVED = 1300000000000L;

    @Test
    public void theOlderVersionsBoardIsTakenOverOnce() {
        SharedPreferences old = RuntimeEnvironment.getApplication()
                .getSharedPreferences("activity.ExchangeRatesActivity", Context.MODE_PRIVATE);
        // XYZ is a code this version does not know: it is skipped with its inversion and rate.
        old.edit()
                .putString("base.currency.code", "EUR")
                .putFloat("base.currency.amount", 200f)
                .putString("currency.list.codes", "EUR,XYZ,USD,GBP,JPY")
                .putString("currency.list.inverts", "false,true,true,false,false")
                .putString("currency.list.overrides", ",,,0.9")
                .putString("rates.codes", "EUR,XYZ,USD,GBP")
                .putString("rates.rates", "1,7,1.25,0.85")
                .putLong("rates.timestamp", SAVED)
                .commit();

        ActivityController<ForexBoardActivity> controller = startBoard();
        ForexBoardActivity board = controller.get();
        assertOldBoard(board);
        // Running the full pause, stop and destroy sequence gives the board its chance to save;
        // the old file must be cleared by then.
        controller.pause().stop().destroy();
        assertTrue(old.getAll().isEmpty());

        // The old file is now empty, so matching rows prove the taken-over state was saved in the
        // app's own storage.
        assertOldBoard(startBoard().get());
    }

    private static void assertOldBoard(ForexBoardActivity board) {
        // Five old codes give four rows: XYZ is dropped.
        assertEquals(4, boardList(board).getAdapter().getCount());
        assertEquals("Euro | 200.00 | ", rowText(board, 0));
        // USD is inverted: 200 EUR at 1.25 is 250.00, and the rate is shown as 1/1.25 = 0.8000 EUR
        // per USD.
        assertEquals("US Dollar | 250.00 | 1 USD : 0.8000 EUR", rowText(board, 1));
        // The override 0.9 replaces the saved 0.85: 200 × 0.9 = 180.00, and the parentheses mark
        // the overridden rate.
        assertEquals("British Pound | 180.00 | 1 EUR : (0.9000) GBP", rowText(board, 2));
        // JPY has no saved rate, so both its value and its rate are blank.
        assertEquals("Japanese Yen |  | ", rowText(board, 3));
        String date = "Last updated: " + new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(new Date(SAVED));
        // Only the date prefix is compared; it is formatted in the US locale.
        assertEquals(date, text(board.getWindow().getDecorView(), R.id.LastUpdatedView).substring(0, date.length()));
    }
}
