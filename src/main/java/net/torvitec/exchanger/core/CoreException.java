/*
 * Unchecked exception that declares no constructors, so it carries no message or cause.
 */
package net.torvitec.exchanger.core;

public class CoreException extends RuntimeException {
}
