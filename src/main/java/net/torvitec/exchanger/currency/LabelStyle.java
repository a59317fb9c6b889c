/*
 * Lists two label styles, CODE and NAME, carrying no data.
 */
package net.torvitec.exchanger.currency;

public enum LabelStyle {
    CODE,
    NAME
}
