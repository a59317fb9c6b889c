/*
 * Declares a board of CurrencyRate rows: rows are reached by position or as a list, and are added,
 * removed, moved and selected. Values, rates and amounts are asked per row. The board is itself a
 * RateListener, so rows can notify it, while BoardListeners can be added to it and a Portfolio is
 * handed out from it.
 */
package net.torvitec.exchanger.api;

import java.util.List;

import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.listener.BoardListener;
import net.torvitec.exchanger.listener.RateListener;

public interface ForexBoard extends RateListener {

    double getExchangeRate(CurrencyRate currencyRate);

    Currency getBaseCurrency();

    CurrencyRate getRate(int position);

    Amount getAmountFor(CurrencySelection currencySelection);

    void setAmount(CurrencyRate currencyRate, double amount);

    void addListener(BoardListener listener);

    double getTotal();

    double getInverseExchangeRate(CurrencyRate currencyRate);

    Portfolio getPortfolio();

    void select(CurrencyRate currencyRate);

    List<CurrencyRate> getCurrencies();

    double getValue(CurrencyRate currencyRate);

    void add(CurrencyRate currencyRate);

    void remove(CurrencyRate currencyRate);

    void moveUp(CurrencyRate currencyRate);

    void moveDown(CurrencyRate currencyRate);
}
