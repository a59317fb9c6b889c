/*
 * Holds character rules for typed numbers: which characters are arithmetic operators, which are
 * decimal separators, and which separator the default locale uses. A single shared instance is
 * reached through getInstance because the constructor is private.
 */
package net.torvitec.exchanger.format;

import java.text.DecimalFormat;

public class NumberSymbols {

    private static final NumberSymbols instance = new NumberSymbols();

    private NumberSymbols() { }

    public static NumberSymbols getInstance() {
        return instance;
    }

    public boolean isOperator(char other) {
        switch (other) {
            case '+':
            case '-':
            // These are the multiplication and division signs, not the ASCII '*' and '/'.
            case '\u00D7':
            case '\u00F7':
                return true;
            default:
                return false;
        }
    }

    public char getDecimalSeparator() {
        // A fresh DecimalFormat takes the default locale, so the result follows it, for example
        // ',' in many European locales.
        return new DecimalFormat().getDecimalFormatSymbols().getDecimalSeparator();
    }

    public boolean isDecimalSeparator(char other) {
        // Accepts both ',' and '.' whatever the locale, unlike getDecimalSeparator.
        switch (other) {
            case ',':
            case '.':
                return true;
            default:
                return false;
        }
    }
}
