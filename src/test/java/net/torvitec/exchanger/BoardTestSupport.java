package net.torvitec.exchanger;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.nonfree.R;

/**
 * What the tests of the board's jobs share: a board on built-in rates, the row menu a long press
 * opens, and the keypad.
 */
public abstract class BoardTestSupport extends AppTestSupport {

    protected static void setPreference(String key, boolean value) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication())
                .edit().putBoolean(key, value).commit();
    }

    protected ForexBoardActivity startOfflineBoard() {
        setPreference("offline.mode", true);
        return startBoard().get();
    }

    /**
     * Long-presses a row, scrolled into view first, and returns the dialog of its context menu.
     */
    protected static AlertDialog openRowMenu(Activity activity, int position) {
        ListView list = boardList(activity);
        list.setSelection(position);
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick());
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    private static List<String> titles(AlertDialog menu) {
        ListAdapter items = menu.getListView().getAdapter();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < items.getCount(); i++) {
            titles.add(items.getItem(i).toString());
        }
        return titles;
    }

    /**
     * The titles the row menu shows, as one string.
     */
    protected static String rowMenu(Activity activity, int position) {
        AlertDialog menu = openRowMenu(activity, position);
        menu.dismiss();
        return String.join(", ", titles(menu));
    }

    protected static void chooseFromRowMenu(Activity activity, int position, String title) {
        AlertDialog menu = openRowMenu(activity, position);
        int index = titles(menu).indexOf(title);
        assertTrue(title, index >= 0);
        menu.getListView().performItemClick(null, index, index);
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void press(Activity activity, int... buttons) {
        for (int button : buttons) {
            activity.findViewById(button).performClick();
        }
    }

    protected static String display(Activity activity) {
        return text(activity.getWindow().getDecorView(), R.id.CalculatorDisplay);
    }
}
