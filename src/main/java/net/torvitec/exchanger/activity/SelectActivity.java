package net.torvitec.exchanger.activity;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.ListView;

import net.torvitec.exchanger.adapter.CurrencyListAdapter;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.currency.LabelStyle;
import net.torvitec.exchanger.intent.SelectIntent;
import net.torvitec.exchanger.listener.CurrencyLongClickListener;
import net.torvitec.exchanger.listener.CurrencyPickerItemClickListener;

/**
 * Picks a currency from all of them, sorted by code or by name as the settings say.
 */
public class SelectActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        trackScreen("Select Screen");

        SelectIntent intent = new SelectIntent(getIntent());
        String sortOrder = PreferenceManager.getDefaultSharedPreferences(this)
                .getString("currency.sort.order", LabelStyle.CODE.name());

        CurrencyListAdapter adapter = new CurrencyListAdapter(this, currencyDisplay);
        adapter.setSortOrder(LabelStyle.valueOf(sortOrder));
        adapter.setCurrencies(Currency.values());

        ListView listView = new ListView(this);
        listView.setAdapter(adapter);
        listView.setFastScrollEnabled(true);
        listView.setOnItemClickListener(new CurrencyPickerItemClickListener(this, intent.getPosition()));
        listView.setOnItemLongClickListener(new CurrencyLongClickListener(this));
        setContentView(listView);

        if (intent.isSearch()) {
            onSearchRequested();
        }
    }
}
