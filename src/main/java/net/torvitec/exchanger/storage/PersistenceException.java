/*
 * Unchecked wrapper around a cause, used by FilePersistence for IOExceptions.
 */
package net.torvitec.exchanger.storage;

public class PersistenceException extends RuntimeException {
    public PersistenceException(Throwable cause) {
        super(cause);
    }
}
