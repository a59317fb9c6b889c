/*
 * Turns taps on the on-screen keypad into key events for the calculator display. onClick maps the
 * tapped button's id to a key code, builds a single key-down KeyEvent and dispatches it to the
 * display. It then vibrates for 20 ms when the 'vibrate.keypress' preference is on, which is off
 * by default. A long press on the clear button empties the display at once.
 */
package net.torvitec.exchanger.listener;

import android.content.Context;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.view.KeyEvent;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

import net.torvitec.exchanger.calculator.Display;
import net.torvitec.exchanger.format.NumberSymbols;
import net.torvitec.exchanger.nonfree.R;

public class KeypadListener implements View.OnClickListener, View.OnLongClickListener {

    /**
     * Maps button ids to key codes; onClick does not read the decimal separator entry and instead
     * picks that code per locale.
     */
    protected static final Map<Integer, Integer> KEY_CODES = new HashMap<>();
    static {
        KEY_CODES.put(R.id.KeypadButtonZero, KeyEvent.KEYCODE_0);
        KEY_CODES.put(R.id.KeypadButtonOne, KeyEvent.KEYCODE_1);
        KEY_CODES.put(R.id.KeypadButtonTwo, KeyEvent.KEYCODE_2);
        KEY_CODES.put(R.id.KeypadButtonThree, KeyEvent.KEYCODE_3);
        KEY_CODES.put(R.id.KeypadButtonFour, KeyEvent.KEYCODE_4);
        KEY_CODES.put(R.id.KeypadButtonFive, KeyEvent.KEYCODE_5);
        KEY_CODES.put(R.id.KeypadButtonSix, KeyEvent.KEYCODE_6);
        KEY_CODES.put(R.id.KeypadButtonSeven, KeyEvent.KEYCODE_7);
        KEY_CODES.put(R.id.KeypadButtonEight, KeyEvent.KEYCODE_8);
        KEY_CODES.put(R.id.KeypadButtonNine, KeyEvent.KEYCODE_9);
        KEY_CODES.put(R.id.KeypadButtonPlus, KeyEvent.KEYCODE_PLUS);
        KEY_CODES.put(R.id.KeypadButtonMinus, KeyEvent.KEYCODE_MINUS);
        KEY_CODES.put(R.id.KeypadButtonMultiply, KeyEvent.KEYCODE_STAR);
        KEY_CODES.put(R.id.KeypadButtonDivide, KeyEvent.KEYCODE_SLASH);
        KEY_CODES.put(R.id.KeypadButtonDecimalSeperator, KeyEvent.KEYCODE_PERIOD);
        KEY_CODES.put(R.id.KeypadButtonClear, KeyEvent.KEYCODE_DEL);
        KEY_CODES.put(R.id.KeypadButtonEnter, KeyEvent.KEYCODE_ENTER);
    }

    private final Display display;

    private final Context context;

    private final Vibrator vibrator;

    private final char decimalSeparator;

    public KeypadListener(Context context, Display display) {
        this.display = display;
        this.context = context;
        // The vibrator service is fetched once and reused for every tap.
        this.vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        this.decimalSeparator = NumberSymbols.getInstance().getDecimalSeparator();
    }

    @Override
    public boolean onLongClick(View view) {

        switch(view.getId()) {

            // Returning true consumes the long press, so no click follows; other buttons return
            // false and get normal handling.
            case R.id.KeypadButtonClear:
                display.clear();
                return true;

            default:
                return false;

        }
    }

    @Override
    public void onClick(View view) {

        int keyCode;

        switch(view.getId()) {

            case R.id.KeypadButtonDecimalSeperator:
                // Sends the key matching the locale separator, so
                // CalculatorKeyListener.isDecimalKey never swallows the keypad's own separator;
                // with ',' the comma key is sent.
                keyCode = (decimalSeparator == ',') ? KeyEvent.KEYCODE_COMMA : KeyEvent.KEYCODE_PERIOD;
                break;

            case R.id.KeypadButtonZero:
            case R.id.KeypadButtonOne:
            case R.id.KeypadButtonTwo:
            case R.id.KeypadButtonThree:
            case R.id.KeypadButtonFour:
            case R.id.KeypadButtonFive:
            case R.id.KeypadButtonSix:
            case R.id.KeypadButtonSeven:
            case R.id.KeypadButtonEight:
            case R.id.KeypadButtonNine:
            case R.id.KeypadButtonPlus:
            case R.id.KeypadButtonMinus:
            case R.id.KeypadButtonMultiply:
            case R.id.KeypadButtonDivide:
            case R.id.KeypadButtonClear:
            case R.id.KeypadButtonEnter:
                // Every id in this case group has an entry in KEY_CODES, so unboxing the lookup
                // never meets null.
                keyCode = KEY_CODES.get(view.getId());
                break;

            default:
                // Views not listed send no event and skip the vibration.
                return;

        }

        KeyEvent event = new KeyEvent(KeyEvent.ACTION_DOWN, keyCode);
        display.dispatchKeyEvent(event);

        // The preference is read on each tap, so a change applies at once.
        if(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("vibrate.keypress", false)) {
            vibrator.vibrate(20);
        }
    }
}
