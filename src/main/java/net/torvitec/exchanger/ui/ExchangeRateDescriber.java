/*
 * Turns one board row into a single line of text. It returns an empty string when the row's quote
 * currency is the board's base currency or when the rate is NaN. The row's inverted flag decides
 * both the direction of the pair and which board method supplies the rate.
 */
package net.torvitec.exchanger.ui;

import net.torvitec.exchanger.api.CurrencyRate;
import net.torvitec.exchanger.api.ForexBoard;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.format.CurrencyFormatter;

public class ExchangeRateDescriber {

    /**
     * Always false in this class, so amounts are formatted without grouping separators.
     */
    private boolean grouping = false;

    private CurrencyFormatter amountFormatter = new CurrencyFormatter();

    /**
     * Result is "1 <base> : <rate> <quote>", with the rate in parentheses when hasMemory() is true.
     */
    public String describeRate(ForexBoard board, CurrencyRate currencyRate) {
        String descriptionText = "";

        // A row quoting the board's own base currency gets no description, and its rate is never
        // fetched.
        if (!board.getBaseCurrency().equals(currencyRate.getQuoteCurrency())) {

            Currency base;
            Currency quote;
            double rate;
            // When isInverted() is true the pair is reversed and the rate comes from getInverseExchangeRate().
            if (currencyRate.isInverted()) {
                base = currencyRate.getQuoteCurrency();
                quote = currencyRate.getBaseCurrency();
                rate = board.getInverseExchangeRate(currencyRate);

            } else {
                base = currencyRate.getBaseCurrency();
                quote = currencyRate.getQuoteCurrency();
                rate = board.getExchangeRate(currencyRate);
            }

            // A NaN rate leaves the result empty. Otherwise an inverted row with base USD and
            // quote EUR reads "1 EUR : <rate> USD", with the rate as CurrencyFormatter renders it.
            if (!Double.isNaN(rate)) {
                StringBuilder buffer = new StringBuilder();
                buffer.append("1 ");
                buffer.append(base.toString());
                buffer.append(" : ");

                if (currencyRate.hasMemory()) {
                    buffer.append("(");
                }

                buffer.append(amountFormatter.format(rate, grouping));

                if (currencyRate.hasMemory()) {
                    buffer.append(")");
                }

                buffer.append(" ");
                buffer.append(quote.toString());

                descriptionText = buffer.toString();
            }
        }

        return descriptionText;
    }
}
