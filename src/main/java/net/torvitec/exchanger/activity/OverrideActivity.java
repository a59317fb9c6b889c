package net.torvitec.exchanger.activity;

import android.content.res.Configuration;
import android.os.Bundle;

import net.torvitec.exchanger.api.CurrencySelection;
import net.torvitec.exchanger.calculator.KeypadController;
import net.torvitec.exchanger.intent.OverrideIntent;
import net.torvitec.exchanger.nonfree.R;

/**
 * Entry screen for a rate set by hand, on the keypad of the amount screen. The pair and the
 * starting rate come from the intent.
 */
public class OverrideActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setContentView(R.layout.activity_amount_landscape);
        } else {
            setContentView(R.layout.activity_amount_portrait);
        }
        trackScreen("Override Screen");

        OverrideIntent intent = new OverrideIntent(getIntent());
        CurrencySelection pair = intent.getSelection();
        setTitle(getString(R.string.OverrideActivityName) + " (" + pair.getBaseCurrency().getCode()
                + "/" + pair.getQuoteCurrency().getCode() + ")");

        KeypadController controller = new KeypadController(this);
        controller.getDisplay().setAmount(intent.getValue());
    }
}
