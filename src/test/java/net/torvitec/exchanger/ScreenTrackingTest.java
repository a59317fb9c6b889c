package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.application.ExchangeRatesApplication;
import net.torvitec.exchanger.nonfree.R;

/**
 * Every screen reports itself to the analytics tracker as it starts.
 */
public class ScreenTrackingTest extends AppTestSupport {

    /**
     * Returns the screen name set last on the application's tracker, or null if no screen has set
     * one yet.
     */
    private static String lastScreen(Activity activity) {
        return ((ExchangeRatesApplication) activity.getApplication()).getTracker().get("&cd");
    }

    private static String startNext(ForexBoardActivity board) {
        // Robolectric hands out queued intents oldest first; with none queued this is null, and
        // the next line throws.
        Intent next = shadowOf(board).getNextStartedActivity();
        Class<? extends Activity> screen;
        try {
            // asSubclass throws ClassCastException if the intent's component is not an Activity.
            screen = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException ex) {
            // Turns the checked exception into a test failure.
            throw new AssertionError(ex);
        }
        // setup runs create, start and resume, so a name set in any of them is seen here.
        return lastScreen(Robolectric.buildActivity(screen, next).setup().get());
    }

    @Test
    public void eachScreenReportsItselfOnStart() {
        ForexBoardActivity board = startOfflineBoard();
        assertEquals("Board Screen", lastScreen(board));

        // Clicking row 1 opens the amount screen for that row.
        boardList(board).performItemClick(boardList(board).getChildAt(1), 1, 1);
        assertEquals("Amount Screen", startNext(board));
        // Row-menu actions start their screens from the same board, so each one queues one more
        // intent.
        chooseFromRowMenu(board, 1, "Override rate");
        assertEquals("Override Screen", startNext(board));
        chooseFromRowMenu(board, 1, "View chart");
        assertEquals("Chart Screen", startNext(board));
        shadowOf(board).clickMenuItem(R.id.AddCurrencyMenuItem);
        assertEquals("Select Screen", startNext(board));
        shadowOf(board).clickMenuItem(R.id.SettingsMenuItem);
        assertEquals("Settings Screen", startNext(board));
        shadowOf(board).clickMenuItem(R.id.AboutMenuItem);
        assertEquals("About Screen", startNext(board));
    }
}
