/*
 * Supplies currency rows to an Android list view that supports fast-scroll sections. setCurrencies
 * or setSortOrder triggers resort, which sorts a copy of the array either by code or by display
 * name. resort then rebuilds an AlphabetIndexer over that same order, so section lookups match row
 * positions. getView fills each recycled row with the flag, name, code and, for derived
 * currencies, a peg line. The list starts empty and sorted by code.
 */
package net.torvitec.exchanger.adapter;

import android.app.Activity;
import android.database.MatrixCursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AlphabetIndexer;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

import net.torvitec.exchanger.api.CurrencyDisplayProvider;
import net.torvitec.exchanger.format.CurrencyCodeComparator;
import net.torvitec.exchanger.format.KeyComparator;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.currency.LabelStyle;
import net.torvitec.exchanger.nonfree.R;

public class CurrencyListAdapter extends BaseAdapter implements SectionIndexer {
    private CurrencyDisplayProvider labels;
    private Currency[] currencies;
    private LabelStyle sortOrder;
    /**
     * The pattern fixes five decimals, so a base rate of 3.6725 is shown as 3.67250.
     */
    private DecimalFormat decimalFormat;
    private Activity activity;
    /**
     * Rebuilt on every resort and null until setCurrencies or setSortOrder first runs, so the
     * section methods need one of those calls first.
     */
    private AlphabetIndexer indexer;

    public CurrencyListAdapter(Activity activity, CurrencyDisplayProvider labels) {
        this.decimalFormat = new DecimalFormat("0.00000");
        this.activity = activity;
        this.labels = labels;
        this.currencies = new Currency[0];
        this.sortOrder = LabelStyle.CODE;
    }

    private void resort() {
        // Any style other than CODE sorts by display name.
        if (sortOrder == LabelStyle.CODE) {
            sortByCode();
            buildCodeIndex();
        } else {
            sortByName();
            buildNameIndex();
        }
    }

    private void sortByCode() {
        // Sorting a copy leaves the array the caller passed to setCurrencies in its original
        // order.
        Currency[] newArray = new Currency[currencies.length];
        System.arraycopy(currencies, 0, newArray, 0, currencies.length);

        Arrays.sort(newArray, new CurrencyCodeComparator());
        this.currencies = newArray;
        buildCodeIndex();
    }

    // Section index over the first letters of the currency codes
    private void buildCodeIndex() {
        Set<Character> alphabet = new TreeSet<>();
        MatrixCursor cursor = new MatrixCursor(new String[] { "code" });
        for (Currency currency : currencies) {
            String code = currency.getCode();
            // Each code must be non-empty, because its first character becomes a section letter.
            char initial = code.charAt(0);

            // The TreeSet drops duplicate initials and orders them by character value; for
            // example, codes EUR, EGP, GBP and USD give the section string "EGU".
            alphabet.add(initial);
            // Rows are added in the array's sorted order, so the indexer's positions equal the
            // adapter's positions.
            cursor.addRow(new Object[] { code });
        }
        StringBuilder sb = new StringBuilder();
        for (char letter : alphabet) {
            sb.append(letter);
        }
        indexer = new AlphabetIndexer(cursor, 0, sb.toString());
    }

    private void sortByName() {
        Currency[] newArray = new Currency[currencies.length];
        System.arraycopy(currencies, 0, newArray, 0, currencies.length);

        Arrays.sort(newArray, new KeyComparator(labels));
        this.currencies = newArray;
        buildNameIndex();
    }

    // Section index over the first letters of the currency names
    private void buildNameIndex() {
        Set<Character> alphabet = new TreeSet<>();
        MatrixCursor cursor = new MatrixCursor(new String[] { "name" });
        for (Currency currency : currencies) {
            String name = labels.getCurrencyName(currency);
            // Names must be non-empty for the same reason as codes, since charAt(0) is read.
            char initial = name.charAt(0);

            alphabet.add(initial);
            cursor.addRow(new Object[] { name });
        }
        StringBuilder sb = new StringBuilder();
        for (char letter : alphabet) {
            sb.append(letter);
        }
        indexer = new AlphabetIndexer(cursor, 0, sb.toString());
    }

    public void setSortOrder(LabelStyle sortOrder) {
        this.sortOrder = sortOrder;
        resort();
    }

    public void setCurrencies(Currency[] currencies) {
        // The passed array is held only until resort replaces it with a sorted copy and a fresh
        // index.
        this.currencies = currencies;
        resort();
    }

    @Override
    public int getCount() {
        return currencies.length;
    }

    @Override
    public Object getItem(int position) {
        return currencies[position];
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the id, so ids change whenever the list is resorted.
        return position;
    }

    @Override
    public int getPositionForSection(int section) {
        return indexer.getPositionForSection(section);
    }

    @Override
    public int getSectionForPosition(int position) {
        return indexer.getSectionForPosition(position);
    }

    @Override
    public Object[] getSections() {
        return indexer.getSections();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Currency currency = currencies[position];
            // A row is inflated only when no recycled view is supplied; every field below is
            // overwritten, so a reused row keeps nothing from its last currency.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.list_item_currency, parent, false);
            }

            ImageView currencyIcon = (ImageView) convertView.findViewById(R.id.CurrencyIcon);
            TextView currencyName = (TextView) convertView.findViewById(R.id.CurrencyName);
            TextView currencySymbol = (TextView) convertView.findViewById(R.id.CurrencySymbol);
            TextView currencyPeg = (TextView) convertView.findViewById(R.id.CurrencyPeg);

            currencyIcon.setImageDrawable(labels.getFlag(currency));
            currencyName.setText(labels.getCurrencyName(currency));
            currencySymbol.setText(currency.getCode());

            if (currency.isDerived()) {
                String baseRate = decimalFormat.format(currency.getBaseRate());
                // For a derived currency with base rate 3.6725 and base code USD, the line reads
                // "3.67250 : 1 USD".
                String  pegText = baseRate + " : 1 " + currency.getBase().getCode();
                currencyPeg.setText(pegText);
            } else {
                // The peg text is cleared explicitly so that a recycled row from a derived
                // currency does not keep its old peg line.
                currencyPeg.setText("");
            }
        return convertView;
    }
}
