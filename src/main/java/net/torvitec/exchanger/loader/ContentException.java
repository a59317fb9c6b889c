/*
 * Unchecked exception with no message or cause; ContentLoader throws it when a query returns no
 * cursor.
 */
package net.torvitec.exchanger.loader;

public class ContentException extends RuntimeException {
}
