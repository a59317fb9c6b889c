/*
 * Wires the calculator part of an activity. It finds the Display and gives one shared
 * KeypadListener to every keypad button, plus a long click on Clear. It then adds a key listener
 * and a text watcher to the display and labels the decimal button with the current separator. All
 * of this runs in the constructor, so the activity's layout must already be set.
 */
package net.torvitec.exchanger.calculator;

import android.app.Activity;
import android.view.View;
import android.widget.Button;

import java.util.Arrays;
import java.util.List;

import net.torvitec.exchanger.format.NumberSymbols;
import net.torvitec.exchanger.listener.CalculatorKeyListener;
import net.torvitec.exchanger.listener.CalculatorTextWatcher;
import net.torvitec.exchanger.listener.KeypadListener;
import net.torvitec.exchanger.nonfree.R;

public class KeypadController {

    /**
     * Seventeen IDs. Each must exist in the layout, because bindButtons calls setOnClickListener
     * on every lookup without a null check.
     */
    private static final List<Integer> keypadButtonIds = Arrays.asList(
            R.id.KeypadButtonZero, R.id.KeypadButtonOne, R.id.KeypadButtonTwo,
            R.id.KeypadButtonThree, R.id.KeypadButtonFour, R.id.KeypadButtonFive,
            R.id.KeypadButtonSix, R.id.KeypadButtonSeven, R.id.KeypadButtonEight,
            R.id.KeypadButtonNine, R.id.KeypadButtonPlus, R.id.KeypadButtonMinus,
            R.id.KeypadButtonMultiply, R.id.KeypadButtonDivide, R.id.KeypadButtonClear,
            R.id.KeypadButtonDecimalSeperator, R.id.KeypadButtonEnter);

    private final Activity activity;
    private final Display display;

    public KeypadController(Activity activity) {
        this.activity = activity;

        display = (Display) activity.findViewById(R.id.CalculatorDisplay);

        bindButtons();
        bindCalculatorKeyListener();
        bindTextWatcher();

        setupDecimalSeparator();
    }

    private void bindButtons() {
        KeypadListener listener = new KeypadListener(activity, display);

        for (int buttonId : keypadButtonIds) {
            View button = activity.findViewById(buttonId);
            button.setOnClickListener(listener);
        }

        // Clear already got a normal click in the loop above. The same listener instance also
        // handles its long click.
        Button clearButton = (Button) activity.findViewById(R.id.KeypadButtonClear);
        clearButton.setOnLongClickListener(listener);
    }

    private void bindCalculatorKeyListener() {
        CalculatorKeyListener keyListener = new CalculatorKeyListener(activity, display);
        display.setOnKeyListener(keyListener);
    }

    private void bindTextWatcher() {
        CalculatorTextWatcher textWatcher = new CalculatorTextWatcher(activity);
        display.addTextChangedListener(textWatcher);
    }

    private void setupDecimalSeparator() {
        // The key label follows NumberSymbols, so it shows "," when the symbols report a comma as
        // the separator.
        char separator = NumberSymbols.getInstance().getDecimalSeparator();

        Button button = (Button) activity.findViewById(R.id.KeypadButtonDecimalSeperator);
        button.setText(Character.toString(separator));
    }

    public Display getDisplay() {
        return display;
    }
}
