/*
 * Shows the amount-entry screen for the one currency carried by an EnterAmountIntent. onCreate
 * picks a layout by orientation and labels the screen with the currency's name and flag. It then
 * formats the intent's starting value and hands the text to a new KeypadController as its initial
 * display.
 */
package net.torvitec.exchanger.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.widget.ImageView;

import java.math.BigDecimal;

import net.torvitec.exchanger.calculator.KeypadController;
import net.torvitec.exchanger.core.rates.DecimalUtils;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.intent.EnterAmountIntent;
import net.torvitec.exchanger.nonfree.R;

public class AmountActivity extends BaseActivity {
    private void showTitle(Currency currency) {
        String title = getResources().getString(R.string.AmountActivityName);
        // In landscape the currency name is added to the title and the subtitle is cleared; in
        // portrait the title stays plain and the name goes in the subtitle.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            title += " (" + currencyDisplay.getCurrencyName(currency) + ")";
            getSupportActionBar().setSubtitle("");
        } else {
            getSupportActionBar().setSubtitle(currencyDisplay.getCurrencyName(currency));
        }
        setTitle(title);
    }

    private void showIcon(Currency currency) {
        ImageView currencyIcon = (ImageView) findViewById(R.id.CurrencyIcon);
        currencyIcon.setBackgroundDrawable(currencyDisplay.getFlag(currency));
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_amount_landscape);
        } else {
            setContentView(R.layout.activity_amount_portrait);
        }
        trackScreen("Amount Screen");

        EnterAmountIntent intent = new EnterAmountIntent(getIntent());
        Currency currency = intent.getCurrency();
        showTitle(currency);
        showIcon(currency);

        Double value = intent.getValue();
        // BigDecimal.valueOf builds from the double's string form, so a value such as 0.1 stays
        // 0.1 and does not become its long binary expansion.
        BigDecimal activeValue = BigDecimal.valueOf(value);

        // The currency's digit count sets the precision, and false asks for no grouping separator
        // in the keypad text.
        String text = DecimalUtils.formatDecimal(activeValue, currency.getDigits(), false);

        KeypadController controller = new KeypadController(this);
        controller.getDisplay().setAmount(text);
    }
}
