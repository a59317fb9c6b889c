/*
 * Drives the chart screen in two ways: from the board's row menu, and directly through an intent
 * carrying "base" and "quote" extras. It checks the request each setting produces, which range
 * items a currency's history allows, and what a cancelled or failed load leaves on screen. Loads
 * run only when runBackground is called, so every assertion about a request or the image follows
 * such a call.
 */
package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.widget.ImageView;

import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import net.torvitec.exchanger.activity.ChartActivity;
import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.nonfree.R;

public class ChartTest extends AppTestSupport {

    /**
     * Prefix of every chart request asserted here. The query after it changes with the pair, the
     * range ("t") and the type ("q").
     */
    private static final String CHART = "http://chart.finance.yahoo.com/z?";

    @Test
    public void theRowMenuChartsThePairInTheRangeAndTypeChosen() {
        ForexBoardActivity board = startBoard().get();
        runBackground();
        // Row 3 of the board is the USD/JPY pair, so the chart intent it starts names USD as base
        // and JPY as quote.
        chooseFromRowMenu(board, 3, "View chart");
        Intent intent = shadowOf(board).getNextStartedActivity();
        ChartActivity chart = Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
        ImageView image = (ImageView) chart.findViewById(R.id.HistoricalChartImageView);
        // Kept so the test can show that the fetched image replaces the drawable shown before
        // loading.
        Drawable blank = image.getDrawable();
        runBackground();

        // Opening defaults: the five-day range and type "l".
        assertEquals(CHART + "s=USDJPY=X&t=5d&l=off&z=l&q=l", lastRequest());
        assertNotNull(image.getDrawable());
        assertNotSame(blank, image.getDrawable());
        assertEquals("Chart (USD/JPY)", chart.getTitle().toString());

        // Each menu choice sends a fresh request that keeps the earlier choices. One year stays
        // set when the type changes to candle, and both stay when inverting swaps the pair to
        // JPYUSD and flips the title.
        shadowOf(chart).clickMenuItem(R.id.ChartRangeOneYearMenuItem);
        runBackground();
        assertEquals(CHART + "s=USDJPY=X&t=1y&l=off&z=l&q=l", lastRequest());
        shadowOf(chart).clickMenuItem(R.id.CandleChartMenuItem);
        runBackground();
        assertEquals(CHART + "s=USDJPY=X&t=1y&l=off&z=l&q=c", lastRequest());
        shadowOf(chart).clickMenuItem(R.id.InvertChartMenuItem);
        runBackground();
        assertEquals(CHART + "s=JPYUSD=X&t=1y&l=off&z=l&q=c", lastRequest());
        assertEquals("Chart (JPY/USD)", chart.getTitle().toString());

        // A tap on the image opens the toolbar's overflow menu. The main looper is idled so the
        // posted open takes effect.
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(actionBar(chart).isOverflowMenuShowing());
    }

    @Test
    public void aCurrencyWithFiveDaysOfHistoryHidesTheLongerRanges() {
        // ISK has only five days of history, so against USD only the one-day and five-day ranges
        // stay visible. The chart type items are not affected.
        Menu menu = optionsMenu(startChart("USD", "ISK"));
        for (int id : new int[] {R.id.ChartRangeThreeMonthsMenuItem, R.id.ChartRangeSixMonthsMenuItem,
                R.id.ChartRangeOneYearMenuItem, R.id.ChartRangeTwoYearsMenuItem,
                R.id.ChartRangeFiveYearsMenuItem, R.id.ChartRangeMaxYearsMenuItem}) {
            assertFalse(menu.findItem(id).isVisible());
        }
        assertTrue(menu.findItem(R.id.ChartRangeOneDayMenuItem).isVisible());
        assertTrue(menu.findItem(R.id.ChartRangeFiveDaysMenuItem).isVisible());
        assertTrue(menu.findItem(R.id.BarChartMenuItem).isVisible());

        // The limit holds whichever side ISK is on, while EUR/USD keeps the maximum range.
        assertFalse(optionsMenu(startChart("ISK", "USD")).findItem(R.id.ChartRangeMaxYearsMenuItem).isVisible());
        assertTrue(optionsMenu(startChart("EUR", "USD")).findItem(R.id.ChartRangeMaxYearsMenuItem).isVisible());
    }

    @Test
    public void aCancelledLoadShowsNothingAndAFailedOneTheErrorDialog() {
        ChartActivity chart = startChart("USD", "JPY");
        ImageView image = (ImageView) chart.findViewById(R.id.HistoricalChartImageView);
        Drawable blank = image.getDrawable();
        CharSequence title = chart.getTitle();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        // Cancelling the progress dialog before the background work runs stops the load. No
        // request reaches the server, no other dialog appears, and the image and title stay as
        // they were.
        progress.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        runBackground();

        assertFalse(progress.isShowing());
        assertSame(progress, ShadowAlertDialog.getLatestAlertDialog());
        assertSame(blank, image.getDrawable());
        assertEquals(title, chart.getTitle());
        assertTrue(server.getRequests().isEmpty());

        // With the server stopped, a range change fails: it shows the update-problem dialog and
        // leaves the blank image.
        server.stop();
        shadowOf(chart).clickMenuItem(R.id.ChartRangeOneDayMenuItem);
        runBackground();
        assertUpdateProblemShown();
        assertSame(blank, image.getDrawable());
    }

    private ChartActivity startChart(String base, String quote) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ChartActivity.class)
                .putExtra("base", base).putExtra("quote", quote);
        return Robolectric.buildActivity(ChartActivity.class, intent).setup().get();
    }

    private String lastRequest() {
        List<String> requests = server.getRequests();
        // Throws if no request was made, so it is only called after a load has run.
        return requests.get(requests.size() - 1);
    }

    private static Toolbar actionBar(ChartActivity chart) {
        return (Toolbar) chart.findViewById(android.support.v7.appcompat.R.id.action_bar);
    }

    private static Menu optionsMenu(ChartActivity chart) {
        return actionBar(chart).getMenu();
    }
}
