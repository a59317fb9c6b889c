/*
 * Builds a Wikipedia article URL for a currency by joining two string resources looked up by name:
 * a shared base URL and a per-currency suffix.
 */
package net.torvitec.exchanger.ui;

import android.content.res.Resources;

import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.nonfree.R;

public class WikipediaUrlBuilder {

    public String buildUrl(Currency currency, Resources resources) {
        String packageName = resources.getResourcePackageName(R.id.CalculatorDisplay);
        int identifier = resources.getIdentifier("wp_base_url", "string", packageName);
        String baseUrl = resources.getString(identifier);

        // The suffix resource is named wp_ plus the code, such as wp_EUR. getIdentifier returns 0
        // when no such string exists, and getString(0) then throws NotFoundException.
        identifier = resources.getIdentifier("wp_" + currency.getCode(), "string", packageName);
        String suffixUrl = resources.getString(identifier);

        return baseUrl + suffixUrl;
    }
}
