package net.torvitec.exchanger.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;

import net.objecthunter.exp4j.ExpressionBuilder;

import net.torvitec.exchanger.calculator.Display;
import net.torvitec.exchanger.format.NumberSymbols;
import net.torvitec.exchanger.intent.EnterValueIntent;

public class CalculatorKeyListener implements View.OnKeyListener {

    private final Activity activity;

    private final Display display;

    private final char decimalSeparator;

    private boolean reciprocal;

    public CalculatorKeyListener(Activity activity, Display display) {
        this.activity = activity;
        this.display = display;
        this.reciprocal = false;

        decimalSeparator = NumberSymbols.getInstance().getDecimalSeparator();
    }

    /**
     * Turns every comma into a period so exp4j can parse locale input, e.g. '1,5×2' becomes
     * '1.5×2'.
     */
    private String normalizeDecimal(String string) {
        return string.replaceAll(Character.toString(','), Character.toString('.'));
    }

    /**
     * exp4j reads '*' and '/', so the display's multiplication and division signs are turned into
     * those first.
     */
    private double evaluate(String expression) {
        return new ExpressionBuilder(expression.replace('\u00D7', '*').replace('\u00F7', '/')).build().evaluate();
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent event) {

        //  swallow the separator key that does not match the locale's decimal separator
        if(isDecimalKey(keyCode)) {
            return true;
        }

        switch (keyCode) {

            // Editing and operator keys clear any error flag, mark the text as edited and return
            // false so the view itself applies the key.
            case KeyEvent.KEYCODE_BACK:
            case KeyEvent.KEYCODE_DEL:
            case KeyEvent.KEYCODE_MINUS:
            case KeyEvent.KEYCODE_PLUS:
            case KeyEvent.KEYCODE_SLASH:
            case KeyEvent.KEYCODE_STAR:
                display.setError(false);
                display.setEdited(true);
                return false;

            case KeyEvent.KEYCODE_0:
            case KeyEvent.KEYCODE_1:
            case KeyEvent.KEYCODE_2:
            case KeyEvent.KEYCODE_3:
            case KeyEvent.KEYCODE_4:
            case KeyEvent.KEYCODE_5:
            case KeyEvent.KEYCODE_6:
            case KeyEvent.KEYCODE_7:
            case KeyEvent.KEYCODE_8:
            case KeyEvent.KEYCODE_9:
            case KeyEvent.KEYCODE_PERIOD:
            case KeyEvent.KEYCODE_COMMA:
                // A digit typed on an unedited display, such as a shown result, replaces the text
                // instead of being appended: '12.5' followed by 3 gives '3'.
                if(!display.isEdited()) {
                    display.clear();
                }
                display.setEdited(true);
                display.setError(false);
                return false;

            // Cursor moves mark the text edited so the next digit is inserted rather than clearing
            // the display.
            case KeyEvent.KEYCODE_DPAD_UP:
            case KeyEvent.KEYCODE_DPAD_DOWN:
            case KeyEvent.KEYCODE_DPAD_LEFT:
            case KeyEvent.KEYCODE_DPAD_RIGHT:
                display.setEdited(true);
                return false;

            case KeyEvent.KEYCODE_I:
                //  toggle reciprocal mode and show the reciprocal of the current amount
                reciprocal = !reciprocal;
                if(!display.isEmpty() && !display.isError()) {

                    double amount;

                    // An unedited display reads its stored memory rather than parsing the shown
                    // text.
                    if(!display.isEdited()) {
                        amount = display.getMemory();
                    } else {
                        String expression = normalizeDecimal(display.getText().toString());
                        try {
                            amount = evaluate(expression);
                        } catch(RuntimeException ex) {
                            // On an expression exp4j can't evaluate, flag the error and break out of
                            // the switch; onKey still returns true.
                            display.setError(true);
                            break;
                        }
                    }

                    if(!Double.isInfinite(amount) && !Double.isNaN(amount)) {
                        // Zero has no reciprocal, so the display is left as is even though the
                        // flag was still toggled; 4 shows 0.25.
                        if(amount != 0.0) {
                            display.setAmount(1.0 / amount);
                        }
                    } else {
                        display.setError(true);
                    }
                }
                break;

            case KeyEvent.KEYCODE_ENTER:
                if(!display.isEmpty() && !display.isError()) {
                    String expression = normalizeDecimal(display.getText().toString());
                    double amount;
                    try {
                        amount = evaluate(expression);
                    } catch(RuntimeException ex) {
                        display.setError(true);
                        break;
                    }

                    if(!Double.isInfinite(amount) && !Double.isNaN(amount)) {
                        // When hasNumber() is true (the same test that labels the Enter key '='),
                        // the result replaces the text and the edited flag is cleared so the next
                        // digit starts fresh; otherwise the value goes back to the caller.
                        if(display.hasNumber()) {
                            display.setAmount(amount);
                            display.setEdited(false);
                        } else {
                            if(!display.isError()) {
                                // In reciprocal mode a result of 4 returns 0.25, while zero is
                                // returned unchanged.
                                if(reciprocal && amount != 0.0) {
                                    amount = 1.0 / amount;
                                }
                                finishWithValue(amount);
                            }
                        }
                    }
                    else {
                        display.setError(true);
                    }
                }
                else {
                    // Enter on an empty or errored display cancels the activity.
                    cancelAndFinish();
                }
                break;

            default:
                break;

        }

        // Reaching here consumes the key, so the view does not also apply it; this covers I, Enter
        // and any unlisted key.
        return true;
    }

    private void cancelAndFinish() {
        Intent resultIntent = new Intent();
        activity.setResult(Activity.RESULT_CANCELED, resultIntent);
        activity.finish();
    }

    private void finishWithValue(double amount) {
        EnterValueIntent originalIntent = new EnterValueIntent(activity.getIntent());
        // Math.abs drops the sign, so -5 is returned as 5; the row position is copied from the
        // launching intent so the caller can match the result to its row.
        EnterValueIntent resultIntent = new EnterValueIntent(Math.abs(amount), originalIntent.getPosition());
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }

    /**
     * Returns true only for the separator key the locale does not use: with ',' the period key is
     * swallowed, and with '.' the comma key is.
     */
    private boolean isDecimalKey(int keyCode) {
        boolean result = false;
        switch(keyCode) {
            case KeyEvent.KEYCODE_COMMA:
                result = decimalSeparator == '.';
                break;

            case KeyEvent.KEYCODE_PERIOD:
                result = decimalSeparator == ',';
                break;

            default:
                result = false;
                break;
        }

        return result;
    }
}
