package net.torvitec.exchanger.api;

import net.torvitec.exchanger.listener.RateListener;

/**
 * One board row; setListener and removeListener attach a RateListener such as the board.
 */
public interface CurrencyRate extends CurrencySelection {

    void setAmount(double amount);

    void setListener(RateListener boardRate);

    void setEdited(boolean edited);

    void removeListener(RateListener boardRate);

    boolean baseCode();

    String quoteCode();

    double getMemory();

    double getRawAmount();

    double getAmountValue();

    boolean isEmpty();

    void clear();
}
