/*
 * Changes the board through the row menu, an amount result and the add-currency flow. It then
 * destroys the activity and starts a new one to check that everything comes back. A second test
 * writes unreadable bytes over forexboard.dat and forexrates.dat in the app's files directory and
 * checks that the preset is used.
 */
package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ListView;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.intent.EnterValueIntent;
import net.torvitec.exchanger.nonfree.R;

public class KeepBoardTest extends AppTestSupport {

    @Test
    public void theBoardAsTheUserLeftItIsThereOnTheNextStart() {
        ActivityController<ForexBoardActivity> controller = startBoard();
        ForexBoardActivity board = controller.get();
        runBackground();
        chooseFromRowMenu(board, 1, "Set as base currency");
        ListView list = boardList(board);
        list.performItemClick(list.getChildAt(1), 1, 1);
        // Hands value 250 for row 1 back to the board as a keypad result; EUR, now the base,
        // becomes the 250 total.
        answer(board, new EnterValueIntent(250.0, 1));
        addCurrency(board, "CHF");
        runBackground();
        chooseFromRowMenu(board, 3, "Invert rate");
        chooseFromRowMenu(board, 2, "Override rate");
        // Sets the GBP row's override to 1.5 EUR per GBP, which gives 250 / 1.5 = 166.67 after the
        // restart.
        answer(board, new EnterValueIntent(1.5, 2));
        // Captured before destroy, so the restarted board can be compared row by row, including
        // the last-updated text.
        List<String> shown = shown(board);
        controller.pause().stop().destroy();

        ForexBoardActivity again = startBoard().get();
        assertEquals(Currency.EUR, again.getForexBoard().getBaseCurrency());
        assertEquals(250.0, again.getForexBoard().getTotal(), 1e-9);
        assertEquals(shown, shown(again));
        assertEquals("British Pound | 166.67 | 1 GBP : (1.5000) EUR", rowText(again, 2));
        // The inverted JPY row holds 31250 yen, 250 EUR at 125 JPY per EUR, and shows its rate as
        // 1/125 = 0.0080.
        assertEquals("Japanese Yen | 31250.00 | 1 JPY : 0.0080 EUR", rowText(again, 3));
        assertEquals("Swiss Franc | 281.25 | 1 EUR : 1.1250 CHF", rowText(again, 7));
        // Counted over every dialog shown in this test, so the quick start appears on the first
        // start only, not again after the restart.
        assertEquals(1, quickStartsShown());
    }

    @Test
    public void anUnreadableSavedBoardGivesWayToThePreset() throws Exception {
        File files = RuntimeEnvironment.getApplication().getFilesDir();
        Files.write(new File(files, "forexboard.dat").toPath(), new byte[] {1, 2, 3});
        Files.write(new File(files, "forexrates.dat").toPath(), new byte[] {4, 5, 6});

        ForexBoardActivity board = startBoard().get();
        // Unreadable files do not stop the start: the seven-row USD preset is shown.
        assertEquals(7, boardList(board).getAdapter().getCount());
        assertEquals("US Dollar | 100.00 | ", rowText(board, 0));
        assertEquals("Euro | 77.34 | 1 EUR : 1.2930 USD", rowText(board, 1));
    }

    private static List<String> shown(Activity board) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < boardList(board).getAdapter().getCount(); i++) {
            rows.add(rowText(board, i));
        }
        rows.add(text(board.getWindow().getDecorView(), R.id.LastUpdatedView));
        return rows;
    }

    private static int quickStartsShown() {
        int count = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            // String.valueOf turns a missing title into "null", so it is not counted.
            if ("Quick start".equals(String.valueOf(shadowOf(dialog).getTitle()))) {
                count++;
            }
        }
        return count;
    }
}
