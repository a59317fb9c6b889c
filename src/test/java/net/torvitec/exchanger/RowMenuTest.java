/*
 * Opens each row's long-press menu through the shared helpers and checks which items it offers and
 * what each item does to the board. The helpers read the currency name and value cell of each row
 * from the board list. Rows are addressed by position, so a move or removal changes which currency
 * a later position refers to.
 */
package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import net.torvitec.exchanger.activity.AmountActivity;
import net.torvitec.exchanger.activity.ChartActivity;
import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.nonfree.R;

/**
 * The menu a long press on a row opens, its items hidden where they don't apply.
 */
public class RowMenuTest extends AppTestSupport {

    /**
     * Full item list in menu order; the expected menu of row 6 is this list without "Move down".
     */
    private static final String ALL_ITEMS = "Enter amount, View chart, Wikipedia article, Invert rate, "
            + "Set as base currency, Override rate, Move up, Move down, Remove";

    private static String names(Activity activity) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < boardList(activity).getAdapter().getCount(); i++) {
            names.add(text(row(activity, i), R.id.CurrencyName));
        }
        return String.join(", ", names);
    }

    private static int valueColor(Activity activity, int position) {
        return ((TextView) row(activity, position).findViewById(R.id.CurrencyValue)).getCurrentTextColor();
    }

    @Test
    public void theBaseRowAndTheEndsHideWhatDoesNotApply() {
        ForexBoardActivity activity = startOfflineBoard();

        // The base row 0 loses the pair items (chart, invert, set as base, override) and "Move
        // up". The last row, 6, loses only "Move down".
        assertEquals("Enter amount, Wikipedia article, Move down, Remove", rowMenu(activity, 0));
        assertEquals(ALL_ITEMS, rowMenu(activity, 1));
        assertEquals(ALL_ITEMS.replace(", Move down", ""), rowMenu(activity, 6));
    }

    @Test
    public void aStaleRowOffersNoAmountAndACurrencyWithoutHistoryNoChart() throws Exception {
        setRates("USD=1\nEUR=0.8\nGBP=0.5\nJPY=100\nCNY=6.5\nCAD=1.25\nMXN=20\nJMD=150\n");
        ForexBoardActivity activity = startBoard().get();
        runBackground();
        shadowOf(activity).clickMenuItem(R.id.AddCurrencyMenuItem);
        IntentForResult select = shadowOf(activity).getNextStartedActivityForResult();
        // Hands back the currency selection as if the user picked JMD, which adds it as row 7
        // before its quote has been fetched.
        shadowOf(activity).receiveResult(select.intent, Activity.RESULT_OK, new Intent().putExtra("code", "JMD"));

        // Until the fetch runs, the row has no value or rate, so the amount, invert, base and
        // override items are withheld.
        assertEquals("Jamaican Dollar |  | ", rowText(activity, 7));
        assertEquals("Wikipedia article, Move up, Remove", rowMenu(activity, 7));

        runBackground();
        // After the fetch, the amount and pair items appear, but "View chart" stays hidden because
        // JMD has no chart history.
        assertEquals("Jamaican Dollar | 15000.00 | 1 USD : 150.00 JMD", rowText(activity, 7));
        assertEquals("Enter amount, Wikipedia article, Invert rate, Set as base currency, Override rate, "
                + "Move up, Remove", rowMenu(activity, 7));
    }

    @Test
    public void invertFlipsTheRateAndSetAsBaseKeepsTheValues() {
        ForexBoardActivity activity = startOfflineBoard();

        chooseFromRowMenu(activity, 1, "Invert rate");
        // The inverted rate is the inverse of the unrounded EUR rate, 0.77337, not 1/1.2930. The
        // value is unchanged.
        assertEquals("Euro | 77.34 | 1 USD : 0.77337 EUR", rowText(activity, 1));

        chooseFromRowMenu(activity, 3, "Set as base currency");
        // With JPY as base, the total becomes 100 × 86.585 = 8658.50 yen. Each other row keeps its
        // value and quotes its rate against JPY, for example USD at 1/86.585 ≈ 0.011549.
        assertEquals("Japanese Yen | 8658.50 | ", rowText(activity, 3));
        assertEquals("US Dollar | 100.00 | 1 JPY : 0.011549 USD", rowText(activity, 0));
        assertEquals("Euro | 77.34 | 1 JPY : 0.0089319 EUR", rowText(activity, 1));
        assertEquals("British Pound | 65.36 | 1 GBP : 132.48 JPY", rowText(activity, 2));
        // The base row's value is drawn yellow, the other rows white.
        assertEquals(Color.YELLOW, valueColor(activity, 3));
        assertEquals(Color.WHITE, valueColor(activity, 0));
    }

    @Test
    public void moveUpMoveDownAndRemoveChangeTheRows() {
        ForexBoardActivity activity = startOfflineBoard();

        // "Move up" swaps EUR with USD. The next "Move down" on row 1, now USD, swaps it with GBP.
        chooseFromRowMenu(activity, 1, "Move up");
        assertEquals("Euro, US Dollar, British Pound, Japanese Yen, Chinese Yuan Renminbi, Canadian Dollar, "
                + "Mexican Peso", names(activity));
        chooseFromRowMenu(activity, 1, "Move down");
        assertEquals("Euro, British Pound, US Dollar, Japanese Yen, Chinese Yuan Renminbi, Canadian Dollar, "
                + "Mexican Peso", names(activity));
        // At this point row 2 is US Dollar.
        chooseFromRowMenu(activity, 2, "Remove");
        assertEquals("Euro, British Pound, Japanese Yen, Chinese Yuan Renminbi, Canadian Dollar, Mexican Peso",
                names(activity));

        // Five removals of row 1 leave only Euro.
        for (int left = 6; left > 1; left--) {
            chooseFromRowMenu(activity, 1, "Remove");
        }
        assertEquals("Euro", names(activity));
        // A single row has neither move item nor "Remove". Euro is not the base, so its pair items
        // stay.
        assertEquals("Enter amount, View chart, Wikipedia article, Invert rate, Set as base currency, "
                + "Override rate", rowMenu(activity, 0));
    }

    @Test
    public void chartWikipediaAndEnterAmountOpenTheirScreens() {
        ForexBoardActivity activity = startOfflineBoard();

        chooseFromRowMenu(activity, 1, "View chart");
        Intent chart = shadowOf(activity).getNextStartedActivity();
        assertEquals(ChartActivity.class.getName(), chart.getComponent().getClassName());
        // The chart pair follows the row's shown orientation: EUR/USD for row 1 and USD/JPY for
        // row 3.
        assertEquals("EUR/USD", chart.getStringExtra("base") + "/" + chart.getStringExtra("quote"));
        chooseFromRowMenu(activity, 3, "View chart");
        chart = shadowOf(activity).getNextStartedActivity();
        assertEquals("USD/JPY", chart.getStringExtra("base") + "/" + chart.getStringExtra("quote"));

        chooseFromRowMenu(activity, 1, "Wikipedia article");
        Intent article = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, article.getAction());
        assertEquals("http://en.wikipedia.org/wiki/Euro", article.getDataString());

        chooseFromRowMenu(activity, 3, "Enter amount");
        IntentForResult amount = shadowOf(activity).getNextStartedActivityForResult();
        // "Enter amount" starts the same keypad as a tap on the row, with request code 3 and the
        // row's currency.
        assertEquals(3, amount.requestCode);
        assertEquals(AmountActivity.class.getName(), amount.intent.getComponent().getClassName());
        assertEquals("JPY", amount.intent.getStringExtra("currency"));
    }
}
