/*
 * Downloads the current rate list as JSON over HTTP and turns it into a RateMap keyed by Currency.
 * The body is read line by line and stripped of a JavaScript call wrapper if one is present. It is
 * then walked as list.resources[].resource.fields, taking the first three characters of each
 * symbol as a currency code and the price as the rate. Codes that match no Currency constant are
 * skipped. Any failure while fetching or parsing is rethrown as RateException, and the three
 * streams are closed in the finally block whatever the outcome.
 */
package net.torvitec.exchanger.core.rates;

import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

import net.torvitec.exchanger.currency.Currency;

public class RateFetcher {

    private static final String TAG = RateFetcher.class.getSimpleName();

    public RateMap fetchRates() {
        RateMap rates = new RateMap();

        InputStream inputStream = null;
        InputStreamReader inputStreamReader = null;
        BufferedReader bufferedReader = null;
        try {
            URL url = new URL("http://finance.yahoo.com/webservice/v1/symbols/allcurrencies/quote?format=json");
            HttpURLConnection connection = (HttpURLConnection)url.openConnection();

            inputStream = connection.getInputStream();
            inputStreamReader = new InputStreamReader(inputStream, "UTF-8");
            bufferedReader = new BufferedReader(inputStreamReader);

            // Lines are joined without separators, which JSON parsing does not need.
            final StringBuilder stringBuilder = new StringBuilder();
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                stringBuilder.append(line);
            }

            String json = stringBuilder.toString();
            final String JAVASCRIPT_CALL = "/**/YAHOO.Finance.CurrencyConverter.addConversionRates(";
            if (json.startsWith(JAVASCRIPT_CALL)) {
                // Removes the leading call text and the last two characters. A body that starts
                // with the call but ends differently still loses its last two characters.
                json = json.substring(JAVASCRIPT_CALL.length(), json.length() - ");".length());
                Log.w(TAG, "Malformed response from Yahoo Finance");
            }

            JSONObject jsonObject = new JSONObject(json);
            jsonObject = jsonObject.getJSONObject("list");
            final JSONArray jsonArray = jsonObject.getJSONArray("resources");
            for (int i = 0; i < jsonArray.length(); i++) {
                final JSONObject item = jsonArray.getJSONObject(i);
                final JSONObject resource = item.getJSONObject("resource");
                final JSONObject fields = resource.getJSONObject("fields");
                // A symbol shorter than three characters throws here, and the catch below turns
                // that into a failure of the whole fetch.
                final String symbol = fields.getString("symbol").substring(0, 3);
                final Currency currency = getCurrency(symbol);

                if (currency != null) {
                    rates.putRate(currency, DecimalUtils.parseDecimal(fields.getString("price")));
                }
            }
        } catch (Exception e) {
            throw new RateException(e);
        } finally {
            if (bufferedReader != null) {
                try {
                    bufferedReader.close();
                } catch (IOException ignored) {
                }
            }

            if (inputStreamReader != null) {
                try {
                    inputStreamReader.close();
                } catch (IOException ignored) {
                }
            }

            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException ignored) {
                }
            }
        }

        return rates;
    }

    /**
     * Returns null instead of throwing for names that are not Currency constants, which lets
     * fetchRates skip them.
     */
    private Currency getCurrency(String abbreviation) {
        Currency currency;

        try {
            currency = Currency.valueOf(abbreviation);
        } catch (IllegalArgumentException e) {
            currency = null;
        }

        return currency;
    }
}
