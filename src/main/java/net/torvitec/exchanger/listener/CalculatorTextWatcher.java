/*
 * Cleans up the calculator display after every edit and relabels its Enter key. afterTextChanged
 * converts typed '*' and '/' into the display's multiplication and division signs. It then deletes
 * a second decimal separator within one operand. Finally it sets the Enter label to '=' or 'OK'
 * according to the display's hasNumber(). Changes made to the Editable here fire afterTextChanged
 * again, and the nested pass finds nothing left to change, which ends the recursion.
 */
package net.torvitec.exchanger.listener;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.widget.Button;

import net.torvitec.exchanger.calculator.Display;
import net.torvitec.exchanger.format.NumberSymbols;
import net.torvitec.exchanger.nonfree.R;

public class CalculatorTextWatcher implements TextWatcher {

    private static final String MULTIPLY_SIGN = Character.toString('\u00D7');

    private static final String DIVIDE_SIGN = Character.toString('\u00F7');

    private final Display display;

    private final Button clearButton;

    private final Button minusButton;

    private final Button enterButton;

    private final NumberSymbols symbols;

    /**
     * Views are looked up once here, so the activity's layout must already be set.
     */
    public CalculatorTextWatcher(Activity activity) {
        this.display = (Display) activity.findViewById(R.id.CalculatorDisplay);
        this.clearButton = (Button) activity.findViewById(R.id.KeypadButtonClear);
        this.minusButton = (Button) activity.findViewById(R.id.KeypadButtonMinus);
        this.enterButton = (Button) activity.findViewById(R.id.KeypadButtonEnter);

        this.symbols = NumberSymbols.getInstance();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable editable) {

        //  replace operator symbols
        replaceOperatorSymbols();

        //  remove duplicate decimal separators on an operand
        removeRedundantSeparators();

        //  switch button labels
        updateEnterButton();
    }

    private void replaceOperatorSymbols() {
        Editable editable = display.getText();
        // Each replacement swaps one character for one, so indices stay valid: '2*3/4' becomes
        // '2×3÷4'.
        for(int i = 0; i < editable.length(); i++) {
            if(editable.charAt(i) == '*'){
                editable.replace(i, i + 1, MULTIPLY_SIGN);
            }
            if(editable.charAt(i) == '/') {
                editable.replace(i, i + 1, DIVIDE_SIGN);
            }
        }
    }

    private void removeRedundantSeparators() {
        Editable editable = display.getText();
        boolean separatorSeen = false;
        for(int i = 0; i < editable.length(); i++) {
            char c = editable.charAt(i);
            // Any character NumberSymbols counts as an operator starts a new operand, so
            // '1.2.3+4.5' becomes '1.23+4.5'.
            if(symbols.isOperator(c)) {
                separatorSeen = false;
            } else if(symbols.isDecimalSeparator(c)){
                if(!separatorSeen) {
                    separatorSeen = true;
                }
                else {
                    editable.replace(i, i + 1, "");
                }
            }
        }
    }

    private void updateEnterButton() {
        if(display.hasNumber()) {
            // getTextSize returns pixels, hence COMPLEX_UNIT_PX; '=' borrows the minus key's size
            // and 'OK' borrows the clear key's.
            enterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, minusButton.getTextSize());
            enterButton.setText("=");
        }
        else {
            enterButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, clearButton.getTextSize());
            enterButton.setText("OK");
        }
    }
}
