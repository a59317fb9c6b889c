/*
 * Exercises the amount keypad opened for a board row. The board starts the keypad for a result
 * with the row's currency and value; the keypad edits and evaluates an expression; the board then
 * recomputes every row from the returned value. Results are handed back by hand through
 * receiveResult, using the keypad's result code and intent. The Enter key reads "=" while an
 * expression is pending and "OK" once the display holds a single number.
 */
package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import net.torvitec.exchanger.activity.AmountActivity;
import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.nonfree.R;

/**
 * A tapped row opens the calculator keypad, and the amount typed there recomputes the board.
 */
public class ConvertTest extends AppTestSupport {

    /**
     * Builds the keypad from the exact intent the board started, so the screen reads the extras
     * the board set.
     */
    private static AmountActivity amountScreen(IntentForResult started) {
        return Robolectric.buildActivity(AmountActivity.class, started.intent).setup().get();
    }

    private AmountActivity amountScreenOfEuro() {
        ForexBoardActivity board = startOfflineBoard();
        // Row 1 is the EUR row of the offline board, and the click starts the keypad for a result.
        boardList(board).performItemClick(boardList(board).getChildAt(1), 1, 1);
        return amountScreen(shadowOf(board).getNextStartedActivityForResult());
    }

    private static String enterKey(Activity amount) {
        return text(amount.getWindow().getDecorView(), R.id.KeypadButtonEnter);
    }

    @Test
    public void anAmountTypedForARowRecomputesTheBoard() {
        ForexBoardActivity board = startOfflineBoard();
        boardList(board).performItemClick(boardList(board).getChildAt(1), 1, 1);

        IntentForResult started = shadowOf(board).getNextStartedActivityForResult();
        // Request code 3 marks an amount entry; the override screen uses 2, so the board can tell
        // the two results apart.
        assertEquals(3, started.requestCode);
        assertEquals("EUR", started.intent.getStringExtra("currency"));
        // The EUR row's current value, 77.34, is prefilled as the starting display.
        assertEquals(77.34, started.intent.getDoubleExtra("value", 0), 0.005);

        AmountActivity amount = amountScreen(started);
        assertEquals("77.34", display(amount));
        // Typing "50" replaces the prefilled value rather than appending to it. Enter on a plain
        // number finishes the screen at once.
        press(amount, R.id.KeypadButtonFive, R.id.KeypadButtonZero, R.id.KeypadButtonEnter);
        assertTrue(amount.isFinishing());
        shadowOf(board).receiveResult(started.intent, shadowOf(amount).getResultCode(),
                shadowOf(amount).getResultIntent());

        // The other rows follow from 50 EUR: US Dollar is about 64.65. Japanese Yen is 5597.93,
        // which is more than 64.65 × 86.585 = 5597.72, so rows are computed from unrounded values,
        // not from the rounded figures shown.
        assertEquals("Euro | 50.00 | 1 EUR : 1.2930 USD", rowText(board, 1));
        assertEquals("US Dollar | 64.65 | ", rowText(board, 0));
        assertEquals("Japanese Yen | 5597.93 | 1 USD : 86.585 JPY", rowText(board, 3));
    }

    @Test
    public void theCurrencyNamesThePortraitSubtitleOrTheLandscapeTitle() {
        AmountActivity portrait = amountScreenOfEuro();
        assertEquals("Amount", portrait.getTitle().toString());
        assertEquals("Euro", portrait.getSupportActionBar().getSubtitle().toString());

        // The qualifier stays in force for activities built later in this test, so the second
        // keypad uses the landscape layout. There the currency moves into the title and the
        // subtitle is empty.
        RuntimeEnvironment.setQualifiers("+land");
        AmountActivity landscape = amountScreenOfEuro();
        assertEquals("Amount (Euro)", landscape.getTitle().toString());
        assertEquals("", landscape.getSupportActionBar().getSubtitle().toString());
        press(landscape, R.id.KeypadButtonNine, R.id.KeypadButtonEnter);
        // The landscape keypad returns its value the same way: "9" then Enter finishes with 9.0.
        assertEquals(9.0, shadowOf(landscape).getResultIntent().getDoubleExtra("value", 0), 0);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void enterShowsTheResultOfAnExpressionAndOkReturnsIt() {
        AmountActivity amount = amountScreenOfEuro();
        // With only the prefilled number on display, Enter reads "OK".
        assertEquals("OK", enterKey(amount));

        press(amount, R.id.KeypadButtonTwo, R.id.KeypadButtonPlus, R.id.KeypadButtonThree,
                R.id.KeypadButtonMultiply, R.id.KeypadButtonFour);
        // The multiply key writes the × sign. Enter switches to "=" once an operator is in the
        // expression, and at xhdpi its text size matches the operator keys.
        assertEquals("2+3\u00D74", display(amount));
        assertEquals("=", enterKey(amount));
        assertEquals(((Button) amount.findViewById(R.id.KeypadButtonMinus)).getTextSize(),
                ((Button) amount.findViewById(R.id.KeypadButtonEnter)).getTextSize(), 0);

        press(amount, R.id.KeypadButtonEnter);
        // 2+3×4 gives 14, so multiplication binds before addition. This first Enter only evaluates
        // and leaves the screen open.
        assertEquals("14", display(amount));
        assertEquals("OK", enterKey(amount));
        assertFalse(amount.isFinishing());

        press(amount, R.id.KeypadButtonEnter);
        assertTrue(amount.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(amount).getResultCode());
        Intent result = shadowOf(amount).getResultIntent();
        assertEquals(14.0, result.getDoubleExtra("value", 0), 0);
        // The result carries the row position along with the value, so the board knows which row
        // the amount belongs to.
        assertEquals(1, result.getIntExtra("position", -1));
    }

    @Test
    public void aDivisionByZeroShowsTheErrorText() {
        AmountActivity amount = amountScreenOfEuro();

        press(amount, R.id.KeypadButtonFive, R.id.KeypadButtonDivide, R.id.KeypadButtonZero);
        // The divide key writes the ÷ sign. Dividing by zero replaces the display with "Error"
        // instead of finishing.
        assertEquals("5\u00F70", display(amount));
        press(amount, R.id.KeypadButtonEnter);
        assertEquals("Error", display(amount));
        assertFalse(amount.isFinishing());
    }

    @Test
    public void eachOperandKeepsOneSeparatorAndClearDeletesThenEnterOnNothingCancels() {
        AmountActivity amount = amountScreenOfEuro();

        press(amount, R.id.KeypadButtonOne, R.id.KeypadButtonDecimalSeperator, R.id.KeypadButtonTwo,
                R.id.KeypadButtonDecimalSeperator, R.id.KeypadButtonThree, R.id.KeypadButtonPlus,
                R.id.KeypadButtonFour, R.id.KeypadButtonDecimalSeperator, R.id.KeypadButtonFive,
                R.id.KeypadButtonDecimalSeperator);
        // A second separator within one operand is ignored, so 1.2.3 becomes 1.23. The operand
        // after "+" may take its own separator, and the trailing one after 4.5 is dropped the same
        // way.
        assertEquals("1.23+4.5", display(amount));

        press(amount, R.id.KeypadButtonClear);
        // A short press on Clear removes one character. A long press, which reports itself
        // handled, empties the display.
        assertEquals("1.23+4.", display(amount));
        assertTrue(amount.findViewById(R.id.KeypadButtonClear).performLongClick());
        assertEquals("", display(amount));

        // Enter on an empty display finishes with RESULT_CANCELED, so no amount goes back to the
        // board.
        press(amount, R.id.KeypadButtonEnter);
        assertTrue(amount.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(amount).getResultCode());
    }
}
