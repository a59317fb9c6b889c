/*
 * Builds the Intent that opens ChartActivity, carrying the pair's base and quote currency codes as
 * extras.
 */
package net.torvitec.exchanger.intent;

import android.content.Context;
import android.content.Intent;

import net.torvitec.exchanger.activity.ChartActivity;
import net.torvitec.exchanger.api.CurrencyRate;

public class CurrencyChartIntent extends Intent {
    public CurrencyChartIntent(Context context, CurrencyRate pair) {
        super(context, ChartActivity.class);

        String base = pair.getBaseCurrency().getCode();
        String quote = pair.getQuoteCurrency().getCode();
        // An inverted pair stores its codes swapped: EUR/USD marked inverted is sent as base "USD"
        // and quote "EUR".
        if (pair.isInverted()) {
            putExtra("quote", base);
            putExtra("base", quote);
        } else {
            putExtra("base", base);
            putExtra("quote", quote);
        }
    }
}
