/*
 * Declares lookups of a display name and a flag drawable for a Currency.
 */
package net.torvitec.exchanger.api;

import android.graphics.drawable.Drawable;

import net.torvitec.exchanger.currency.Currency;

public interface CurrencyDisplayProvider {

    String getCurrencyName(Currency currency);

    Drawable getFlag(Currency currency);
}
