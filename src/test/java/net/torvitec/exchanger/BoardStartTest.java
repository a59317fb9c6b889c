package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import net.torvitec.exchanger.activity.AboutActivity;
import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.nonfree.R;

public class BoardStartTest extends AppTestSupport {

    @Test
    public void firstStartShowsTheUsPresetUnderTheQuickStartDialog() {
        ForexBoardActivity activity = startBoard().get();

        assertEquals(7, boardList(activity).getAdapter().getCount());
        assertEquals("US Dollar | 100.00 | ", rowText(activity, 0));
        assertEquals("Euro | 77.34 | 1 EUR : 1.2930 USD", rowText(activity, 1));
        assertEquals("Japanese Yen | 8658.50 | 1 USD : 86.585 JPY", rowText(activity, 3));
        assertEquals("Mexican Peso | 1293.12 | 1 USD : 12.931 MXN", rowText(activity, 6));
        assertEquals(Color.YELLOW, ((TextView) row(activity, 0).findViewById(R.id.CurrencyValue)).getCurrentTextColor());
        assertEquals(Color.WHITE, ((TextView) row(activity, 1).findViewById(R.id.CurrencyValue)).getCurrentTextColor());
        assertEquals("Last updated: 18 July 2010 " , text(activity.getWindow().getDecorView(), R.id.LastUpdatedView).substring(0, 27));

        AlertDialog quickStart = (AlertDialog) ShadowDialog.getShownDialogs().get(0);
        assertEquals("Quick start", shadowOf(quickStart).getTitle().toString());
        quickStart.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(!quickStart.isShowing());
        assertEquals(AboutActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
