/*
 * A calculator display built on EditText that shows either the current input or an error message.
 * Beside the text it keeps a numeric memory and edited and error flags. setAmount writes both the
 * text and the memory, while clear and setError change only the text.
 */
package net.torvitec.exchanger.calculator;

import android.content.Context;
import android.text.InputType;
import android.util.AttributeSet;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;

import net.torvitec.exchanger.format.NumberSymbols;
import net.torvitec.exchanger.nonfree.R;

public class Display extends EditText {

    private double memory = 0.0;
    private boolean error = false;
    private boolean edited = false;

    /**
     * Prints no grouping and at most four fractional digits, so 2.50000 shows as 2.5 and
     * 1234.56789 as 1234.5679. setAmount(String) also uses this formatter for parsing.
     */
    private DecimalFormat formatter = new DecimalFormat("0.####");

    private NumberSymbols symbols;

    public Display(Context context) {
        super(context);
        this.symbols = NumberSymbols.getInstance();
        this.setup();
    }

    public Display(Context context, AttributeSet attr) {
        super(context, attr);
        this.symbols = NumberSymbols.getInstance();
        this.setup();
    }

    private void setup() {
        // TYPE_NULL keeps the soft keyboard from opening, so text changes come from code such as
        // the keypad and key listeners.
        setInputType(InputType.TYPE_NULL);
        setBackgroundDrawable(null);
    }

    public boolean isEdited() {
        return edited;
    }

    public boolean isError() {
        return error;
    }

    public boolean isEmpty() {
        return getText().length() == 0;
    }

    // True if the text holds an operator, not counting a leading minus sign
    public boolean hasNumber() {
        char[] chars = getText().toString().toCharArray();

        if (chars.length == 0)
            return false;

        // A first character counts only if it is an operator other than minus. The loop then
        // checks from index 1, so "-5" gives false while "-5+2" gives true.
        if (symbols.isOperator(chars[0]) && chars[0] != '-')
            return true;

        for (int i = 1; i < chars.length; i++)
            if (symbols.isOperator(chars[i]))
                return true;

        return false;
    }

    public void clear() {
        setText("");
    }

    public double getMemory() {
        return memory;
    }

    public void setAmount(double amount) {
        memory = amount;
        clear();
        append(formatter.format(amount));
    }

    public void setAmount(String amount) {

        try {
            // DecimalFormat parses only a leading number, so "12+3" stores 12. On a ParseException
            // the trace is printed and memory keeps its old value, yet the text is still replaced
            // by the raw string.
            Number number = formatter.parse(amount);
            memory = number.doubleValue();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        clear();
        append(amount);
    }

    public void setEdited(boolean edited) {
        this.edited = edited;
    }

    public void setError(boolean error) {
        // Only a change of state touches the text. Entering error replaces the text with the error
        // title, and leaving error clears it. A repeated call with the same value leaves the text
        // as it is, and memory is never changed here.
        if (error) {
            if (!this.error) {
                clear();
                append(getContext().getResources().getString(R.string.ErrorDialogTitle));
            }
        } else {
            if (this.error) {
                clear();
            }
        }

        this.error = error;
    }
}
