package net.torvitec.exchanger.api;

import net.torvitec.exchanger.listener.RateListener;

/**
 * One board row; setListener and removeListener attach a RateListener such as the board.
 */
public interface CurrencyRate extends CurrencySelection {

    void setMemory(double amount);

    void setListener(RateListener boardRate);

    void setEdited(boolean edited);

    void removeListener(RateListener boardRate);

    boolean isEdited();

    String getLabel();

    double getMemory();

    double getRawAmount();

    double getAmountValue();

    boolean hasMemory();

    void clear();
}
