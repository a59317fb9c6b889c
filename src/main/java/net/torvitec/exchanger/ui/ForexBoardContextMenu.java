/*
 * Hides context menu entries that do not apply to the long-pressed board row. It only makes items
 * invisible and never shows them again, so the menu passed in must start with all items visible.
 * Each rule stands on its own, and several rules can hide the same item.
 */
package net.torvitec.exchanger.ui;

import android.view.Menu;
import android.view.MenuItem;
import android.widget.AdapterView;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.api.Amount;
import net.torvitec.exchanger.api.CurrencyRate;
import net.torvitec.exchanger.api.ForexBoard;
import net.torvitec.exchanger.currency.HistoryRange;
import net.torvitec.exchanger.nonfree.R;

public class ForexBoardContextMenu {

    private ForexBoardActivity activity;

    public ForexBoardContextMenu(ForexBoardActivity activity) {
        this.activity = activity;
    }

    public void configure(Menu menu, AdapterView.AdapterContextMenuInfo info, ForexBoard board, CurrencyRate currencyRate) {
        // The result is used without a null check, so the portfolio must hold an entry for every
        // row shown.
        Amount amount = board.getPortfolio().getEntry(currencyRate);
        MenuItem enterItem = menu.findItem(R.id.EnterAmountMenuItem);
        MenuItem viewChartItem = menu.findItem(R.id.ViewChartMenuItem);
        MenuItem viewWikipediaArticleItem = menu.findItem(R.id.WikipediaArticleMenuItem);
        MenuItem invertRateItem = menu.findItem(R.id.InvertRateMenuItem);
        MenuItem setBaseCurrencyItem = menu.findItem(R.id.SetBaseCurrencyMenuItem);
        MenuItem overrideRateItem = menu.findItem(R.id.OverrideRateMenuItem);
        MenuItem clearOverrideMenuItem = menu.findItem(R.id.ClearOverrideMenuItem);

        // A stale amount hides entering, inverting, rebasing, charting and overriding. Moving,
        // removing, the article link and clear override are left to the other rules.
        if (amount.isStale()) {
            enterItem.setVisible(false);
            invertRateItem.setVisible(false);
            setBaseCurrencyItem.setVisible(false);
            viewChartItem.setVisible(false);
            overrideRateItem.setVisible(false);
        }

        // A chart needs history for both currencies, so NOT_AVAIL on either side hides it.
        if (currencyRate.getBaseCurrency().getRange() == HistoryRange.NOT_AVAIL
                || currencyRate.getQuoteCurrency().getRange() == HistoryRange.NOT_AVAIL) {
            viewChartItem.setVisible(false);
        }

        // Clear override stays visible only when hasMemory() is true.
        if (!currencyRate.hasMemory()) {
            clearOverrideMenuItem.setVisible(false);
        }

        // info.position is the row index. With three currencies, row 0 cannot move up and row 2
        // (size - 1) cannot move down. A single-row board hits both rules and also loses Remove.
        if (info.position == 0) {
            MenuItem moveUpItem = menu.findItem(R.id.MoveItemUpMenuItem);
            moveUpItem.setVisible(false);
        }

        if (info.position == board.getCurrencies().size() -1) {
            MenuItem moveDownItem = menu.findItem(R.id.MoveItemDownMenuItem);
            moveDownItem.setVisible(false);
        }

        if (board.getCurrencies().size() == 1) {
            MenuItem removeItem = menu.findItem(R.id.RemoveItemMenuItem);
            removeItem.setVisible(false);
        }

        // A row pairing a currency with itself loses the same actions as a stale row, except
        // entering an amount.
        if (currencyRate.isSameCurrency()) {
            setBaseCurrencyItem.setVisible(false);
            viewChartItem.setVisible(false);
            overrideRateItem.setVisible(false);
            invertRateItem.setVisible(false);
        }
    }
}
