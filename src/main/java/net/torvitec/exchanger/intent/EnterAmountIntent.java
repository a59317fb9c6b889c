/*
 * Intent for AmountActivity that adds a currency code to the value and position extras of
 * EnterValueIntent; the Intent-copying constructor wraps a received intent so getCurrency can turn
 * the stored code back into a Currency.
 */
package net.torvitec.exchanger.intent;

import android.content.Context;
import android.content.Intent;

import net.torvitec.exchanger.activity.AmountActivity;
import net.torvitec.exchanger.currency.Currency;

public class EnterAmountIntent extends EnterValueIntent {
    public EnterAmountIntent(Context context, Currency currency, double amount, int position) {
        super(context, AmountActivity.class, amount, position);

        putExtra("currency", currency.getCode());
    }

    public EnterAmountIntent(Intent intent) {
        super(intent);
    }

    public Currency getCurrency() {
        String code = getStringExtra("currency");
        return Currency.valueOf(code);
    }
}
