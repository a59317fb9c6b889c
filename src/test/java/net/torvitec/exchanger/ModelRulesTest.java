/*
 * Tests the board model and rate conversion without the Android screens. A MapQuoteStore holds
 * USD-based quotes, Position keeps the total in its base currency from them, and a ManualRate row
 * can carry an override ("memory") that wins over its quote. RateConverter turns a map of fetched
 * rates into one that also answers cross rates.
 */
package net.torvitec.exchanger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;

import org.junit.Test;

import net.torvitec.exchanger.core.rates.RateConverter;
import net.torvitec.exchanger.core.rates.RateMap;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.model.ManualRate;
import net.torvitec.exchanger.model.MapQuoteStore;
import net.torvitec.exchanger.model.Position;
import net.torvitec.exchanger.model.TimedQuote;

/**
 * The rules the board's values rest on: amounts entered on a row, a change of base, and the
 * cross rates of fetched and pegged currencies.
 */
public class ModelRulesTest {

    /**
     * A USD board of 100 with rows for USD, EUR and JPY at the given quotes. NaN leaves a currency
     * without a usable quote.
     */
    private static Position board(double eurRate, double jpyRate) {
        MapQuoteStore quotes = new MapQuoteStore();
        quotes.addEntry(new TimedQuote(Currency.USD, Currency.USD, 1L, 1.0));
        quotes.addEntry(new TimedQuote(Currency.USD, Currency.EUR, 1L, eurRate));
        quotes.addEntry(new TimedQuote(Currency.USD, Currency.JPY, 1L, jpyRate));
        Position board = new Position(Currency.USD, 100, quotes);
        board.add(new ManualRate(Currency.USD, Currency.USD));
        board.add(new ManualRate(Currency.USD, Currency.EUR));
        board.add(new ManualRate(Currency.USD, Currency.JPY));
        return board;
    }

    @Test
    public void anAmountOnARowSetsTheTotalThroughItsOverrideOrQuote() {
        Position board = board(0.8, Double.NaN);

        // 40 EUR at 0.8 EUR per USD makes the total 40 / 0.8 = 50.
        board.setAmount(board.getRate(1), 40);
        assertEquals(50, board.getTotal(), 1e-9);

        board.getRate(1).setMemory(2);
        // With an override of 2 on the EUR row, the same 40 EUR gives 40 / 2 = 20, and the row
        // reports back the 40 that was entered.
        board.setAmount(board.getRate(1), 40);
        assertEquals(20, board.getTotal(), 1e-9);
        assertEquals(40, board.getValue(board.getRate(1)), 1e-9);

        // On the base row, the amount is the total itself.
        board.setAmount(board.getRate(0), 7);
        assertEquals(7, board.getValue(board.getRate(0)), 1e-9);

        // JPY has no usable quote, so nothing can be worked out from an amount in it.
        board.setAmount(board.getRate(2), 1000);
        assertTrue(Double.isNaN(board.getTotal()));
    }

    @Test
    public void aNewBaseRescalesQuotesAndOverridesAndClearsItsOwnOverride() {
        Position board = board(0.8, 100);
        board.getRate(2).setMemory(120);
        board.getRate(1).setMemory(0.5);

        // Making EUR the base converts the total at EUR's quote, 100 × 0.8 = 80, and ignores EUR's
        // own override of 0.5, which is then cleared.
        board.select(board.getRate(1));

        assertEquals(Currency.EUR, board.getBaseCurrency());
        assertEquals(80, board.getTotal(), 1e-9);
        assertEquals(100, board.getValue(board.getRate(0)), 1e-9);
        assertEquals(80, board.getValue(board.getRate(1)), 1e-9);
        assertFalse(board.getRate(1).hasMemory());
        // The JPY override is rescaled to the new base, 120 / 0.8 = 150 yen per euro, so its value
        // stays 80 × 150 = 12000, the same as 100 USD × 120.
        assertEquals(150, board.getRate(2).getMemory(), 1e-9);
        assertEquals(12000, board.getValue(board.getRate(2)), 1e-9);
    }

    @Test
    public void peggedCurrenciesFollowTheirBaseAndUnknownPairsHaveNoRate() {
        RateMap fetched = new RateMap();
        fetched.putRate(Currency.USD, BigDecimal.ONE);
        fetched.putRate(Currency.EUR, new BigDecimal("0.8"));

        // Only USD and EUR are fetched; the converter derives the pegged currencies from them.
        RateMap rates = new RateConverter().convertRates(fetched);

        // AED follows USD and BAM follows EUR at fixed factors, and EUR to USD is the inverse 1 /
        // 0.8 = 1.25. compareTo is used because BigDecimal.equals also compares scale.
        assertEquals(0, new BigDecimal("3.6725").compareTo(rates.getCrossRate(Currency.USD, Currency.AED)));
        assertEquals(0, new BigDecimal("1.25").compareTo(rates.getCrossRate(Currency.EUR, Currency.USD)));
        assertEquals(0, new BigDecimal("1.95583").compareTo(rates.getCrossRate(Currency.EUR, Currency.BAM)));
        // A pair with an unfetched currency yields ZERO rather than throwing.
        assertEquals(BigDecimal.ZERO, rates.getCrossRate(Currency.USD, Currency.GBP));
        assertEquals(BigDecimal.ZERO, rates.getCrossRate(Currency.USD, Currency.FKP));
    }
}
