/*
 * Assembles a chart image request URL for a currency pair by appending query parameters in a fixed
 * order.
 */
package net.torvitec.exchanger.ui;

import net.torvitec.exchanger.currency.ChartRange;
import net.torvitec.exchanger.currency.ChartType;
import net.torvitec.exchanger.currency.Currency;

public class ChartUrlBuilder {

    public String buildUrl(Currency base, Currency quote,
                           ChartRange range, ChartType type) {

        StringBuilder builder = new StringBuilder();
        // The symbol is the two codes joined and followed by "=X", so base USD and quote EUR give
        // s=USDEUR=X. The t and q parameters carry the range and type labels.
        builder.append("http://chart.finance.yahoo.com/z?s=");
        builder.append(base.getCode());
        builder.append(quote.getCode());
        builder.append("=X");
        builder.append("&t=");
        builder.append(range.getLabel());
        builder.append("&l=off");
        builder.append("&z=l");
        builder.append("&q=");
        builder.append(type.getLabel());

        return builder.toString();
    }
}
