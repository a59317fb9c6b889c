/*
 * Opens a web page for a currency when a list item is long-pressed. The item at the pressed
 * position is cast to Currency, and WikipediaUrlBuilder builds a URL from it and the activity's
 * resources. An ACTION_VIEW intent for that URL is then started from the activity.
 */
package net.torvitec.exchanger.listener;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.AdapterView;

import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.ui.WikipediaUrlBuilder;

public class CurrencyLongClickListener implements AdapterView.OnItemLongClickListener {

    private Activity activity;

    private WikipediaUrlBuilder linkBuilder;

    public CurrencyLongClickListener(Activity activity) {
        this.activity = activity;
        this.linkBuilder = new WikipediaUrlBuilder();
    }

    @Override
    public boolean onItemLongClick(AdapterView adapterView, View view, int position, long id) {
        Currency currency = (Currency) adapterView.getItemAtPosition(position);
        String url = linkBuilder.buildUrl(currency, activity.getResources());

        // With no app that can view the URL, the long press does nothing.
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        try {
            activity.startActivity(intent);
        } catch (ActivityNotFoundException ignored) {
        }

        // Returning true consumes the long press, so no item click follows it.
        return true;
    }
}
