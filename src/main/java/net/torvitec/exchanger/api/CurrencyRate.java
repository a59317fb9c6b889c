package net.torvitec.exchanger.api;

import net.torvitec.exchanger.listener.RateListener;

/**
 * One board row; addListener and removeListener attach a RateListener such as the board.
 */
public interface CurrencyRate extends CurrencySelection {

    void setMemory(double memory);

    void addListener(RateListener listener);

    void setInverted(boolean inverted);

    void removeListener(RateListener listener);

    boolean isInverted();

    String getLabel();

    double getMemory();

    double getInverseMemory();

    double getAmountValue();

    boolean hasMemory();

    void clear();
}
