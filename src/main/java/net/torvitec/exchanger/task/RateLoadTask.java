/*
 * Fetches quotes for the portfolio's entries off the UI thread and merges them back into the
 * portfolio on it. doInBackground passes the activity's portfolio entries through a RateCalculator
 * used as a CurrencyFilter, and it stores any exception in a field instead of throwing.
 * onPostExecute ends the loading state first. It then either reports the error or adds each quote,
 * stamps the update time and notifies listeners, and it refreshes the activity in both branches.
 */
package net.torvitec.exchanger.task;

import android.os.AsyncTask;

import java.util.Set;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.api.CurrencyFilter;
import net.torvitec.exchanger.api.ForexBoard;
import net.torvitec.exchanger.api.Portfolio;
import net.torvitec.exchanger.model.Position;
import net.torvitec.exchanger.model.TimedQuote;
import net.torvitec.exchanger.core.rates.RateCalculator;

public class RateLoadTask extends AsyncTask<Void, Void, Set<TimedQuote>> {

    /**
     * Set in doInBackground and read in onPostExecute, which AsyncTask runs after doInBackground
     * returns.
     */
    private Exception error = null;
    private ForexBoardActivity activity = null;

    public RateLoadTask(ForexBoardActivity activity) {
        super();

        this.activity = activity;
    }

    @Override
    protected Set<TimedQuote> doInBackground(Void... params) {
        CurrencyFilter filter = new RateCalculator();

        Set<TimedQuote> quotes = null;
        try {
            // Any exception here, including one from a null board or portfolio, lands in error and
            // leaves quotes null.
            quotes = filter.filterCurrencies(activity.getForexBoard().getPortfolio().getEntries());
        } catch (Exception e) {
            error = e;
        }
        return quotes;
    }

    @Override
    protected void onPostExecute(Set<TimedQuote> quotes) {
        activity.finishLoading();

        if (error != null) {
            activity.handleError(error);
            // The activity is refreshed on failure too, with the portfolio left unchanged.
            activity.refresh();
        } else {
            final ForexBoard forexBoard = activity.getForexBoard();
            Portfolio portfolio = forexBoard.getPortfolio();

            // Reached only when no exception was caught, so quotes holds filterCurrencies'
            // result.
            for (TimedQuote quote : quotes) {
                portfolio.addEntry(quote);
            }
            // Stamped in wall-clock milliseconds only on success, so a failed load keeps the
            // previous time.
            portfolio.setLastUpdated(System.currentTimeMillis());
            ((Position) forexBoard).notifyListeners();

            activity.refresh();
        }
    }
}
