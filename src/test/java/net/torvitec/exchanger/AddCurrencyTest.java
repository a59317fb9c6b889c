package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.activity.SelectActivity;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.nonfree.R;

public class AddCurrencyTest extends AppTestSupport {

    @Test
    public void aCurrencyPickedFromTheListIsAddedToTheBoardAndValued() {
        ForexBoardActivity board = startBoard().get();
        runBackground();

        shadowOf(board).clickMenuItem(R.id.AddCurrencyMenuItem);
        Intent started = shadowOf(board).getNextStartedActivity();
        assertEquals(SelectActivity.class.getName(), started.getComponent().getClassName());

        SelectActivity select = Robolectric.buildActivity(SelectActivity.class, started).setup().get();
        ListView list = currencyList(select);
        int chf = positionOf(list, Currency.CHF);
        list.performItemClick(list.getAdapter().getView(chf, null, list), chf, chf);
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        Intent result = shadowOf(select).getResultIntent();
        assertEquals("CHF", result.getStringExtra("code"));

        shadowOf(board).receiveResult(started, Activity.RESULT_OK, result);
        assertEquals(8, boardList(board).getAdapter().getCount());
        assertEquals("Swiss Franc |  | ", rowText(board, 7));
        runBackground();
        assertEquals("Swiss Franc | 90.00 | 1 USD : 0.9000 CHF", rowText(board, 7));
        assertEquals("Euro | 80.00 | 1 EUR : 1.2500 USD", rowText(board, 1));
    }

    @Test
    public void theListHoldsEveryCurrencyWithPegsAndWikipediaLinks() {
        ListView list = currencyList(startSelect());
        ListAdapter adapter = list.getAdapter();
        assertEquals(178, adapter.getCount());
        assertEquals(Currency.AED, adapter.getItem(0));
        assertEquals(Currency.ZMW, adapter.getItem(177));
        assertTrue(list.isFastScrollEnabled());

        View aed = adapter.getView(0, null, list);
        assertEquals("United Arab Emirates Dirham", text(aed, R.id.CurrencyName));
        assertEquals("AED", text(aed, R.id.CurrencySymbol));
        assertEquals("3.67250 : 1 USD", text(aed, R.id.CurrencyPeg));
        // A recycled row loses the peg of the one before.
        assertEquals("", text(adapter.getView(positionOf(list, Currency.CHF), aed, list), R.id.CurrencyPeg));

        int chf = positionOf(list, Currency.CHF);
        Activity select = (Activity) list.getContext();
        list.getOnItemLongClickListener().onItemLongClick(list, null, chf, chf);
        Intent view = shadowOf(select).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://en.wikipedia.org/wiki/Swiss_franc", view.getDataString());

        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("currency.sort.order", "NAME").commit();
        adapter = currencyList(startSelect()).getAdapter();
        assertEquals(178, adapter.getCount());
        String previous = "";
        for (int i = 0; i < adapter.getCount(); i++) {
            String name = text(adapter.getView(i, null, list), R.id.CurrencyName);
            assertTrue(previous + " before " + name, previous.compareTo(name) <= 0);
            previous = name;
        }
        assertEquals(Currency.AFN, adapter.getItem(0));
    }

    private SelectActivity startSelect() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SelectActivity.class);
        return Robolectric.buildActivity(SelectActivity.class, intent).setup().get();
    }

    private static ListView currencyList(Activity select) {
        return (ListView) ((ViewGroup) select.findViewById(android.R.id.content)).getChildAt(0);
    }

    private static int positionOf(ListView list, Currency currency) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (list.getAdapter().getItem(i) == currency) {
                return i;
            }
        }
        throw new AssertionError(currency + " not listed");
    }
}
