package net.torvitec.exchanger.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import net.torvitec.exchanger.api.CurrencyDisplayProvider;
import net.torvitec.exchanger.application.ExchangeRatesApplication;
import net.torvitec.exchanger.labels.ResourceLabelProvider;
import net.torvitec.exchanger.nonfree.R;

/**
 * Base of every screen: currency names and flags from the resources, and screen tracking.
 */
public class BaseActivity extends AppCompatActivity {
    protected CurrencyDisplayProvider currencyDisplay;

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        currencyDisplay = new ResourceLabelProvider(getResources());
    }

    /**
     * Reports the screen to the application's analytics tracker.
     */
    protected void trackScreen(String screenName) {
        Tracker tracker = ((ExchangeRatesApplication) getApplication()).getTracker();
        tracker.setScreenName(screenName);
        tracker.send(new HitBuilders.ScreenViewBuilder().build());
    }

    /**
     * Shows the same update-problem message whatever the exception.
     */
    protected void showError(Exception ex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(R.string.ErrorDialogTitle);
        builder.setMessage(R.string.UpdateProblemDialogMessage);
        builder.setPositiveButton("OK", null);
        builder.setCancelable(true);
        builder.show();
    }
}
