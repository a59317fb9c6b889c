package net.torvitec.exchanger.labels;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import java.util.HashMap;
import java.util.Map;

import net.torvitec.exchanger.api.CurrencyDisplayProvider;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.nonfree.R;

public class ResourceLabelProvider implements CurrencyDisplayProvider {

    // The resources handle
    private Resources res;

    // Currency->Label cache
    private Map<Currency, String> labelCache;

    // Currency->Flag cache
    private Map<Currency, Drawable> flagCache;

    /**
     * Class constructor specifying the resources
     *
     * @param res Resource handle
     */
    public ResourceLabelProvider(Resources res) {
        this.res = res;
        this.labelCache = new HashMap<>();
        this.flagCache = new HashMap<>();
    }

    /**
     * Helper function for loading the currency labels
     *
     * @param currency Currency
     * @return Currency label
     */
    private String loadLabel(Currency currency) {
        String packageName = res.getResourcePackageName(R.id.CalculatorDisplay);

        String currencyCode = currency.toString();

        // The label string must be named exactly as currency.toString(); nothing catches a missing
        // one, so NotFoundException escapes.
        int resId = res.getIdentifier(currencyCode, "string", packageName);
        return res.getString(resId);
    }

    /**
     * Helper function for loading the currency flags
     *
     * @param currency Currency
     * @return Currency flag, or null if none is found
     */
    private Drawable loadFlag(Currency currency) {
        Drawable icon;
        String packageName = res.getResourcePackageName(R.id.CalculatorDisplay);

        try {
            // Flag drawables are named "z_flag_" plus the lowercased code.
            String currencyCode = currency.toString().toLowerCase();

            int resId = res.getIdentifier("z_flag_" + currencyCode, "drawable", packageName);
            icon = res.getDrawable(resId);
        } catch (Resources.NotFoundException ex) {
            icon = null;
        }

        return icon;
    }

    @Override
    public String getCurrencyName(Currency currency) {
        // Cached per currency for the provider's lifetime; keys depend on Currency equals and
        // hashCode.
        String result = labelCache.get(currency);

        if (result == null) {
            result = loadLabel(currency);
            labelCache.put(currency, result);
        }

        return result;
    }

    @Override
    public Drawable getFlag(Currency currency) {
        Drawable result = flagCache.get(currency);

        // A cached null reads as a miss, so a missing flag is looked up again on every call.
        if (result == null) {
            result = loadFlag(currency);
            flagCache.put(currency, result);
        }

        return result;
    }
}
