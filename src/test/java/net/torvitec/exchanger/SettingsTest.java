package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Vibrator;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import net.torvitec.exchanger.activity.AmountActivity;
import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.activity.SettingsActivity;
import net.torvitec.exchanger.nonfree.R;

/**
 * The settings screen from the board's menu, and what each setting changes.
 */
public class SettingsTest extends AppTestSupport {

    @Test
    public void theSettingsScreenChangesHowTheBoardShowsValues() {
        ForexBoardActivity board = startOfflineBoard();
        shadowOf(board).clickMenuItem(R.id.SettingsMenuItem);
        // The intent is checked before the settings screen is built from it, so a menu item wired
        // to another screen fails here.
        Intent started = shadowOf(board).getNextStartedActivity();
        assertEquals(SettingsActivity.class.getName(), started.getComponent().getClassName());

        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class, started).setup().get();
        // The preference fragment is placed in the activity's content container,
        // android.R.id.content.
        PreferenceFragment fragment = (PreferenceFragment) settings.getFragmentManager()
                .findFragmentById(android.R.id.content);
        PreferenceScreen screen = fragment.getPreferenceScreen();
        List<String> keys = new ArrayList<>();
        for (int i = 0; i < screen.getPreferenceCount(); i++) {
            keys.add(screen.getPreference(i).getKey());
        }
        // The joined keys fix both the set and the order of the preferences; adding or moving one
        // changes this string.
        assertEquals("grouping.separator, subunit.rounding, vibrate.keypress, currency.sort.order, offline.mode",
                String.join(", ", keys));

        ((CheckBoxPreference) fragment.findPreference("grouping.separator")).setChecked(true);
        // The board is not restarted, so the open board picks up the change at once: 8658.50 is
        // shown as 8,658.50.
        assertEquals("Japanese Yen | 8,658.50 | 1 USD : 86.585 JPY", rowText(board, 3));
        // With subunit rounding on, the euro value is cut to its two minor-unit digits.
        assertEquals("Euro | 77.34 | 1 EUR : 1.2930 USD", rowText(board, 1));

        ((CheckBoxPreference) fragment.findPreference("subunit.rounding")).setChecked(false);
        // With rounding off, the same value shows three decimals, 77.337, so the board holds more
        // precision than it shows.
        assertEquals("Euro | 77.337 | 1 EUR : 1.2930 USD", rowText(board, 1));
    }

    @Test
    public void aKeyPressVibratesOnlyWhenSet() {
        ForexBoardActivity board = startOfflineBoard();
        // Clicking row 1 opens the amount screen, which is then built from the queued intent.
        boardList(board).performItemClick(boardList(board).getChildAt(1), 1, 1);
        AmountActivity amount = Robolectric.buildActivity(AmountActivity.class,
                shadowOf(board).getNextStartedActivity()).setup().get();
        Vibrator vibrator = (Vibrator) amount.getSystemService(Context.VIBRATOR_SERVICE);

        press(amount, R.id.KeypadButtonFive);
        assertFalse(shadowOf(vibrator).isVibrating());

        // The preference is set after the amount screen has started, so the keypad must read it on
        // each press, not only at start.
        setPreference("vibrate.keypress", true);
        press(amount, R.id.KeypadButtonFive);
        assertTrue(shadowOf(vibrator).isVibrating());
        // Each key press vibrates for 20 milliseconds.
        assertEquals(20, shadowOf(vibrator).getMilliseconds());
    }

    @Test
    public void offlineModeAsksTheQuoteServerForNothingOnStart() {
        startOfflineBoard();
        runBackground();
        assertTrue(server.getRequests().isEmpty());

        setPreference("offline.mode", false);
        startBoard();
        runBackground();
        // With offline mode off, a fresh board sends exactly one request once its background work
        // has run.
        assertEquals(1, server.getRequests().size());
    }
}
