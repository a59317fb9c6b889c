package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.MenuItem;
import android.widget.Adapter;
import android.widget.ListView;

import org.robolectric.shadows.ShadowAlertDialog;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.nonfree.R;

/**
 * Steps a user takes on the board, and checks, that several tests share.
 */
final class BoardUser {

    private BoardUser() {
    }

    /**
     * Long-presses a visible row and picks an item of the row menu that opens.
     */
    static void chooseFromRowMenu(ForexBoardActivity activity, int position, int itemId) {
        ListView list = (ListView) activity.findViewById(R.id.BoardListView);
        list.getChildAt(position - list.getFirstVisiblePosition()).performLongClick();
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog menu = ShadowAlertDialog.getLatestAlertDialog();
        Adapter items = shadowOf(menu).getAdapter();
        for (int i = 0; i < items.getCount(); i++) {
            if (((MenuItem) items.getItem(i)).getItemId() == itemId) {
                shadowOf(menu).clickOnItem(i);
                shadowOf(Looper.getMainLooper()).idle();
                return;
            }
        }
        throw new AssertionError("No such item in the menu of row " + position);
    }

    /**
     * Picks a currency in SelectActivity as it returns to the board.
     */
    static void addCurrency(ForexBoardActivity activity, String code) {
        shadowOf(activity).clickMenuItem(R.id.AddCurrencyMenuItem);
        Intent select = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(select, Activity.RESULT_OK, new Intent().putExtra("code", code));
    }

    /**
     * Answers the activity the board started last for a result, as AmountActivity and
     * OverrideActivity answer.
     */
    static void answer(ForexBoardActivity activity, Intent result) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(started, Activity.RESULT_OK, result);
    }

    static void assertUpdateProblemShown() {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Error", shadowOf(dialog).getTitle().toString());
        assertEquals(dialog.getContext().getString(R.string.UpdateProblemDialogMessage),
                shadowOf(dialog).getMessage().toString());
    }
}
