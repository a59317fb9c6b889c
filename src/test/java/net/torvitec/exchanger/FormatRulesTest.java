/*
 * Checks how numbers are written: CurrencyFormatter for rates, with its grouping flag off or on,
 * and the board's value cells after amounts are set through the ForexBoard model.
 */
package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.api.ForexBoard;
import net.torvitec.exchanger.format.CurrencyFormatter;
import net.torvitec.exchanger.nonfree.R;

/**
 * How values and rates are written: five significant digits for rates, whole numbers from 10000
 * on, and large values shortened with k, M and B on the board.
 */
public class FormatRulesTest extends AppTestSupport {

    @Test
    public void ratesKeepFiveSignificantDigits() {
        CurrencyFormatter formatter = new CurrencyFormatter();

        // Five significant digits decide the decimals: 0.0123456 keeps six places, 0.5 is padded
        // to 0.5000, and 12345.6 rounds to a whole 12346, written 12,346 with grouping.
        assertEquals("0.012346", formatter.format(0.0123456, false));
        assertEquals("0.5000", formatter.format(0.5, false));
        assertEquals("1.2930", formatter.format(1.29305, false));
        assertEquals("86.585", formatter.format(86.585, false));
        assertEquals("12346", formatter.format(12345.6, false));
        assertEquals("12,346", formatter.format(12345.6, true));
    }

    @Test
    public void largeValuesAreShortenedOnTheBoard() {
        ForexBoardActivity activity = startOfflineBoard();
        ForexBoard board = activity.getForexBoard();

        // 2.5 million USD on the base row shortens to "2500.0k". The JPY row, 2.5e6 × 86.585 =
        // 216462500, drops the decimal because the shortened figure is 10000 or more.
        board.setAmount(board.getRate(0), 2.5e6);
        assertEquals("2500.0k", text(row(activity, 0), R.id.CurrencyValue));
        assertEquals("216462k", text(row(activity, 3), R.id.CurrencyValue));

        board.setAmount(board.getRate(0), 3.2e9);
        assertEquals("3200.0M", text(row(activity, 0), R.id.CurrencyValue));

        board.setAmount(board.getRate(0), 2.5e12);
        assertEquals("2500.0B", text(row(activity, 0), R.id.CurrencyValue));

        // Just below a million, the value is written in full.
        board.setAmount(board.getRate(0), 999999.99);
        assertEquals("999999.99", text(row(activity, 0), R.id.CurrencyValue));
    }
}
