/*
 * Opens amount entry for a tapped board row. The row's CurrencyRate is read by position, and
 * unless its portfolio entry is stale, an EnterAmountIntent is started for AMOUNT_REQUEST. The
 * intent carries the row's quote currency, its current board value and the position.
 */
package net.torvitec.exchanger.listener;

import android.view.View;
import android.widget.AdapterView;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.api.CurrencyRate;
import net.torvitec.exchanger.api.ForexBoard;
import net.torvitec.exchanger.intent.EnterAmountIntent;

public class ForexBoardItemClickListener implements AdapterView.OnItemClickListener {

    private ForexBoard board;

    private ForexBoardActivity activity;

    public ForexBoardItemClickListener(ForexBoard board, ForexBoardActivity activity) {
        this.board = board;
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {

        CurrencyRate currencyRate = board.getRate(position);
        // A tap on a row whose portfolio entry is stale does nothing.
        if(!board.getPortfolio().getEntry(currencyRate).isStale()) {

            double amount = board.getValue(currencyRate);
            EnterAmountIntent intent = new EnterAmountIntent(activity, currencyRate.getQuoteCurrency(), amount, position);
            // The row position travels in the intent so the result can be matched to its row.
            activity.startActivityForResult(intent, ForexBoardActivity.AMOUNT_REQUEST);
        }
    }
}
