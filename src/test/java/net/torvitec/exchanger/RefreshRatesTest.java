/*
 * Runs the rate refresh, on start and from the menu, against the test server. setRates replaces
 * the server's quotes with "CODE=rate" lines per USD. The tests check the rows, the last-updated
 * date, currencies derived from pegs, and the failure paths. A refresh shows a progress dialog and
 * completes only when runBackground drains the background work.
 */
package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.nonfree.R;

public class RefreshRatesTest extends AppTestSupport {

    @Test
    public void refreshOnStartAndFromTheMenuShowsTheServiceRates() throws Exception {
        ForexBoardActivity activity = startBoard().get();
        AlertDialog progress = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(progress.isShowing());
        runBackground();

        assertFalse(progress.isShowing());
        assertEquals("US Dollar | 100.00 | ", rowText(activity, 0));
        // Rates of 1.25 USD per EUR and 2 USD per GBP turn 100 USD into 80 EUR and 50 GBP. At 100
        // JPY per USD it becomes 10000 yen.
        assertEquals("Euro | 80.00 | 1 EUR : 1.2500 USD", rowText(activity, 1));
        assertEquals("British Pound | 50.00 | 1 GBP : 2.0000 USD", rowText(activity, 2));
        assertEquals("Japanese Yen | 10000.00 | 1 USD : 100.00 JPY", rowText(activity, 3));
        String today = new SimpleDateFormat("dd MMMM yyyy", Locale.US).format(new Date());
        assertEquals("Last updated: " + today,
                text(activity.getWindow().getDecorView(), R.id.LastUpdatedView).substring(0, 14 + today.length()));

        setRates("USD=1\nEUR=0.5\nGBP=0.4\nJPY=150\nCNY=7\nCAD=1.5\nMXN=18\n");
        shadowOf(activity).clickMenuItem(R.id.RefreshMenuItem);
        runBackground();
        // EUR at 0.5 per USD doubles its shown rate to 2.0000. MXN, row 6, shows 18 with five
        // significant digits as 18.000.
        assertEquals("Euro | 50.00 | 1 EUR : 2.0000 USD", rowText(activity, 1));
        assertEquals("Mexican Peso | 1800.00 | 1 USD : 18.000 MXN", rowText(activity, 6));
    }

    @Test
    public void aDerivedCurrencyIsItsPegTimesItsBase() throws Exception {
        // The service's own AED price is overruled by the peg. BGN's peg times EUR's price has
        // 13 decimals.
        setRates("USD=1\nEUR=0.81234567\nGBP=0.5\nJPY=100\nCNY=6.5\nCAD=1.25\nMXN=20\nAED=9\n");
        ForexBoardActivity activity = startBoard().get();
        runBackground();
        addCurrency(activity, "AED");
        runBackground();

        // AED is shown at 3.6725 per USD even though the service sent 9.
        assertEquals("United Arab Emirates Dirham | 367.25 | 1 USD : 3.6725 AED", rowText(activity, 7));

        addCurrency(activity, "BGN");
        runBackground();
        // The product is rounded to five significant digits for the rate and to cents for the 100
        // USD value.
        assertEquals("Bulgarian Lev | 158.88 | 1 USD : 1.5888 BGN", rowText(activity, 8));
    }

    @Test
    public void anUnreachableServiceShowsTheUpdateProblemAndKeepsTheValues() {
        ForexBoardActivity activity = startBoard().get();
        // The server is stopped before the start-up fetch runs, so the board keeps its preset
        // values.
        server.stop();
        runBackground();

        assertUpdateProblemShown();
        assertEquals("Euro | 77.34 | 1 EUR : 1.2930 USD", rowText(activity, 1));
    }

    @Test
    public void aMissingQuoteLeavesItsRowEmptyAndNoQuotesAtAllIsAnError() throws Exception {
        // GBP's row shows its rate inverted.
        setRates("USD=1\nEUR=0.8\nCNY=6.5\nCAD=1.25\nMXN=20\n");
        ForexBoardActivity activity = startBoard().get();
        runBackground();

        // GBP and JPY are missing from the quotes, so their value cells are empty while the other
        // rows still compute.
        assertEquals("", text(row(activity, 2), R.id.CurrencyValue));
        assertEquals("", text(row(activity, 3), R.id.CurrencyValue));
        assertEquals("Euro | 80.00 | 1 EUR : 1.2500 USD", rowText(activity, 1));

        // An empty quote list counts as a failed update, and the values from the previous fetch
        // remain.
        setRates("");
        shadowOf(activity).clickMenuItem(R.id.RefreshMenuItem);
        runBackground();
        assertUpdateProblemShown();
        assertEquals("Euro | 80.00 | 1 EUR : 1.2500 USD", rowText(activity, 1));
    }
}
