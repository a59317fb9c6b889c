/*
 * Unchecked exception for rate failures, with or without a wrapped cause.
 */
package net.torvitec.exchanger.core.rates;

public class RateException extends RuntimeException {

    public RateException() {
        super();
    }

    public RateException(Throwable throwable) {
        super(throwable);
    }
}
