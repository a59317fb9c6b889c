/*
 * Intent carrying a double "value" and an int "position" as extras, whose getters return NaN and
 * -1 when the extra is absent.
 */
package net.torvitec.exchanger.intent;

import android.content.Context;
import android.content.Intent;

public class EnterValueIntent extends Intent {
    /**
     * Sets no target component, only the two extras.
     */
    public EnterValueIntent(double amount, int position) {
        setValues(amount, position);
    }

    public EnterValueIntent(Context context, Class activity, double amount, int position) {
        super(context, activity);

        setValues(amount, position);
    }

    public EnterValueIntent(Intent intent) {
        super(intent);
    }

    private void setValues(double amount, int position) {
        putExtra("value", amount);
        putExtra("position", position);
    }

    public double getValue() {
        return getDoubleExtra("value", Double.NaN);
    }

    public int getPosition() {
        return getIntExtra("position", -1);
    }
}
