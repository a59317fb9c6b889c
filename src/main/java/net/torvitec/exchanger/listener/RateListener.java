/*
 * Callback interface receiving the CurrencyRate that reports a change.
 */
package net.torvitec.exchanger.listener;

import net.torvitec.exchanger.api.CurrencyRate;

public interface RateListener {
    void onRateChanged(CurrencyRate boardRate);
}
