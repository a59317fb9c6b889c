/*
 * Opens the override keypad from a row's menu and returns the typed rate to the board by hand with
 * receiveResult. It then checks how the row is recomputed and shown. The rate is entered in the
 * direction the row shows it: USD/JPY for the yen row, EUR/USD for the inverted EUR row.
 */
package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.activity.OverrideActivity;
import net.torvitec.exchanger.nonfree.R;

/**
 * A rate overridden by hand from the row menu, shown in parentheses, and cleared again.
 */
public class OverrideTest extends AppTestSupport {

    private static OverrideActivity overrideScreen(IntentForResult started) {
        return Robolectric.buildActivity(OverrideActivity.class, started.intent).setup().get();
    }

    /**
     * Enter on a plain number finishes the keypad at once, so one press returns the typed rate,
     * which is then passed back with the original intent.
     */
    private static void typeAndReturn(ForexBoardActivity board, IntentForResult started,
            OverrideActivity override, int... buttons) {
        press(override, buttons);
        press(override, R.id.KeypadButtonEnter);
        assertTrue(override.isFinishing());
        shadowOf(board).receiveResult(started.intent, shadowOf(override).getResultCode(),
                shadowOf(override).getResultIntent());
    }

    @Test
    public void anOverriddenRateRecomputesItsRowAndShowsInParentheses() {
        ForexBoardActivity board = startOfflineBoard();

        chooseFromRowMenu(board, 3, "Override rate");
        IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
        // Request code 2 separates the override result from the amount result, which uses 3.
        assertEquals(2, started.requestCode);
        OverrideActivity override = overrideScreen(started);
        assertEquals("Override rate (USD/JPY)", override.getTitle().toString());
        // The keypad is prefilled with the current rate, written without padding (compare "1.293"
        // below).
        assertEquals("86.585", display(override));

        typeAndReturn(board, started, override, R.id.KeypadButtonOne, R.id.KeypadButtonZero,
                R.id.KeypadButtonZero);
        // 100 USD at an override of 100 JPY per USD gives 10000.00, and the parentheses mark the
        // overridden rate. The base row is unchanged.
        assertEquals("Japanese Yen | 10000.00 | 1 USD : (100.00) JPY", rowText(board, 3));
        assertEquals("US Dollar | 100.00 | ", rowText(board, 0));
    }

    @Test
    public void anInvertedRowIsOverriddenAsItShowsAndClearedAgain() {
        ForexBoardActivity board = startOfflineBoard();
        // "Clear override" appears only while the row has an override.
        assertFalse(rowMenu(board, 1).contains("Clear override"));

        chooseFromRowMenu(board, 1, "Override rate");
        IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
        OverrideActivity override = overrideScreen(started);
        assertEquals("Override rate (EUR/USD)", override.getTitle().toString());
        assertEquals("1.293", display(override));

        typeAndReturn(board, started, override, R.id.KeypadButtonTwo);
        // 2 USD per EUR turns 100 USD into 100 / 2 = 50 EUR.
        assertEquals("Euro | 50.00 | 1 EUR : (2.0000) USD", rowText(board, 1));

        chooseFromRowMenu(board, 1, "Clear override");
        // Clearing restores the quote-based 77.34 and 1.2930.
        assertEquals("Euro | 77.34 | 1 EUR : 1.2930 USD", rowText(board, 1));
        assertFalse(rowMenu(board, 1).contains("Clear override"));
    }
}
