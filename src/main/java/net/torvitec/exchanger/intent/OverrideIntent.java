/*
 * Intent for OverrideActivity that carries the value and position from EnterValueIntent plus a
 * base and quote code, swapped when the pair is inverted, in the same way as CurrencyChartIntent.
 */
package net.torvitec.exchanger.intent;

import android.content.Context;
import android.content.Intent;

import net.torvitec.exchanger.activity.OverrideActivity;
import net.torvitec.exchanger.api.CurrencyRate;
import net.torvitec.exchanger.api.CurrencySelection;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.model.CurrencyPair;

public class OverrideIntent extends EnterValueIntent {
    public OverrideIntent(Context context, CurrencyRate pair, double amount, int position) {
        super(context, OverrideActivity.class, amount, position);

        if (pair.isInverted()) {
            putExtra("base", pair.getQuoteCurrency().getCode());
            putExtra("quote", pair.getBaseCurrency().getCode());
        } else {
            putExtra("base", pair.getBaseCurrency().getCode());
            putExtra("quote", pair.getQuoteCurrency().getCode());
        }
    }

    public OverrideIntent(Intent intent) {
        super(intent);
    }

    /**
     * Rebuilds the stored codes as a CurrencyPair in stored order, so an inverted EUR/USD pair
     * comes back with base USD and quote EUR.
     */
    public CurrencySelection getSelection() {
        String baseCode = getStringExtra("base");
        String quoteCode = getStringExtra("quote");

        Currency baseCurrency = Currency.valueOf(baseCode);
        Currency quoteCurrency = Currency.valueOf(quoteCode);

        return new CurrencyPair(baseCurrency, quoteCurrency);
    }
}
