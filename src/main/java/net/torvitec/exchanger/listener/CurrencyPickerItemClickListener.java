/*
 * Ends a currency picker activity with the tapped currency. The result carries the currency's
 * name() under 'code' and a position under 'position', then the activity finishes.
 */
package net.torvitec.exchanger.listener;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.torvitec.exchanger.currency.Currency;

public class CurrencyPickerItemClickListener implements AdapterView.OnItemClickListener {

    private Activity activity;

    private int position;

    public CurrencyPickerItemClickListener(Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view, int position, long id) {
        Intent result = new Intent();
        result.putExtra("code", ((Currency)adapterView.getItemAtPosition(position)).name());
        // This is the position given at construction, not the list position that was tapped.
        result.putExtra("position", this.position);
        activity.setResult(Activity.RESULT_OK, result);
        activity.finish();
    }
}
