/*
 * Turns a ForexBoard into list rows, one per board currency, each showing the currency's name,
 * flag, held value and a rate description. getView reads the row's rate from the board by
 * position, then looks up the matching portfolio amount and value. It formats the value according
 * to two shared preferences. The board's base currency is drawn in yellow and all others in white.
 */
package net.torvitec.exchanger.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.math.BigDecimal;

import net.torvitec.exchanger.api.Amount;
import net.torvitec.exchanger.api.CurrencyDisplayProvider;
import net.torvitec.exchanger.api.CurrencyRate;
import net.torvitec.exchanger.api.ForexBoard;
import net.torvitec.exchanger.core.rates.DecimalUtils;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.format.CurrencyFormatter;
import net.torvitec.exchanger.nonfree.R;
import net.torvitec.exchanger.ui.ExchangeRateDescriber;

public class RateListAdapter extends BaseAdapter {
    private Context context;
    private ForexBoard board;
    private CurrencyDisplayProvider labels;
    private CurrencyFormatter formatter;

    public RateListAdapter(Context context, ForexBoard board, CurrencyDisplayProvider labels) {
        this.context = context;
        this.board = board;
        this.labels = labels;

        // The formatter is used only for values shortened with a magnitude suffix.
        this.formatter = new CurrencyFormatter();
    }

    private View inflateRow(View row, ViewGroup parent) {
        if (row == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            row = inflater.inflate(R.layout.list_item_rate, parent, false);
        }

        return row;
    }

    @Override
    public int getCount() {
        // The count and items come from board.getCurrencies(), while getView reads
        // board.getRate(position), so both must share one order for a row to match its item.
        return board.getCurrencies().size();
    }

    @Override
    public Object getItem(int position) {
        return board.getCurrencies().get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        row = inflateRow(row, parent);

        // Preferences are read for every row, so a settings change shows on the next redraw
        // without rebuilding the adapter.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        boolean useSeparator = preferences.getBoolean("grouping.separator", false);

        CurrencyRate rate = board.getRate(position);
        Currency currency = rate.getQuoteCurrency();
        Amount amount = board.getPortfolio().getEntry(rate);

        TextView nameLabel = (TextView) row.findViewById(R.id.CurrencyName);
        nameLabel.setText(labels.getCurrencyName(currency));

        ImageView currencyIcon = (ImageView)row.findViewById(R.id.CurrencyIcon);
        currencyIcon.setImageDrawable(labels.getFlag(currency));

        TextView valueLabel = (TextView)row.findViewById(R.id.CurrencyValue);
        TextView rateLabel = (TextView)row.findViewById(R.id.CurrencyRate);

        double value = board.getValue(rate);

        // A stale amount leaves the value cell empty, while the name, flag and rate label are
        // still filled.
        if (amount.isStale()) {
            valueLabel.setText("");
        } else {
            // Large values are shortened and given a magnitude suffix
            String suffix = "";
            // The checks run from largest to smallest so each value takes exactly one branch; for
            // example, 2,500,000 fails the first two and becomes 2500 with suffix "k".
            if (value >= 1E12) {
                value = value / 1E09;
                suffix = "B";
            } else if (value >= 1E09) {
                value = value / 1E06;
                suffix = "M";
            } else if (value >= 1E06) {
                value = value / 1000.0;
                suffix = "k";
            }

            if (suffix.equals("")) {
                // With "subunit.rounding" on, which is the default, the value is formatted to the
                // currency's digit count; with it off, formatRate also receives 5.
                boolean rounding = preferences.getBoolean("subunit.rounding", true);
                BigDecimal valueDecimal = BigDecimal.valueOf(value);
                if (rounding) {
                    valueLabel.setText(DecimalUtils.formatDecimal(valueDecimal, currency.getDigits(), useSeparator));
                } else {
                    valueLabel.setText(DecimalUtils.formatRate(valueDecimal, 5, currency.getDigits(), useSeparator));
                }
            } else {
                // A shortened value goes through CurrencyFormatter and then gets its suffix, for
                // example 2500 followed by "k".
                String formatted = formatter.format(value, useSeparator);
                valueLabel.setText(formatted + suffix);
            }
        }


        // 0xFFAAAAAA is an opaque ARGB light grey, so the rate line is always drawn grey whatever
        // the row.
        rateLabel.setTextColor(0xFFAAAAAA);

        // The base currency's row is highlighted, and every other row is reset to white because
        // rows are recycled.
        if (board.getBaseCurrency().equals(currency)) {
            nameLabel.setTextColor(Color.YELLOW);
            valueLabel.setTextColor(Color.YELLOW);
        } else {
            nameLabel.setTextColor(Color.WHITE);
            valueLabel.setTextColor(Color.WHITE);
        }

        ExchangeRateDescriber describer = new ExchangeRateDescriber();
        rateLabel.setText(describer.describeRate(board, rate));

        return row;
    }
}
