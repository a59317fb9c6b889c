/*
 * Builds a ForexBoard for a locale from fixed, per-country lists of currencies. Each static array
 * is wrapped in a CurrencyGroup with a label and a number, and the groups are registered by label
 * in a map when the class loads. forLocale looks up the locale's country in that map and falls
 * back to a world group when the country is not found. It then creates a Position from the group's
 * first currency and number, and adds one ManualRate per listed currency against that base,
 * marking some as inverted. Last, it stamps the portfolio and each of its entries with the build
 * time and a value computed from the two currencies' rates.
 */
package net.torvitec.exchanger.model;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.torvitec.exchanger.api.Amount;
import net.torvitec.exchanger.api.CurrencyRate;
import net.torvitec.exchanger.api.ForexBoard;
import net.torvitec.exchanger.api.Portfolio;
import net.torvitec.exchanger.currency.Currency;

/**
 * Holds only static state, filled once during class initialization and afterwards only read by
 * forLocale.
 */
public class RateFactory {
    /**
     * Fallback list for any country code that has no registered group, so a board for such a
     * locale is based on USD, its first element. It is wrapped only into worldRegion and never
     * passed to register, so no label lookup in countryRegions can return it.
     */
    private static final Currency[] worldCurrencies = {
            Currency.USD,
            Currency.EUR,
            Currency.JPY,
            Currency.GBP,
            Currency.CHF,
            Currency.AUD,
            Currency.CAD,
            Currency.SEK,
            Currency.HKD
    };
    /**
     * Each country array lists that country's own currency first, and forLocale bases the board on
     * the group's first item. Apart from that first slot, array order only sets the order in which
     * rates are added. The trailing comma after the last entry is legal Java and adds no element.
     */
    private static final Currency[] arCurrencies = {
            Currency.ARS,
            Currency.USD,
            Currency.EUR,
            Currency.BRL,
            Currency.UYU,
            Currency.PYG,
            Currency.CLP,
            Currency.BOB,
            Currency.PEN,
    };
    private static final Currency[] auCurrencies = {
            Currency.AUD,
            Currency.NZD,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.SGD,
            Currency.IDR,
            Currency.HKD,
            Currency.JPY
    };
    /**
     * Several groups (AT, BE, DE, ES, FI, FR, GR, IE, IT, NL, PT) start with EUR. Boards for those
     * countries therefore share EUR as their base but carry different sets of other currencies.
     */
    private static final Currency[] atCurrencies = {
            Currency.EUR,
            Currency.USD,
            Currency.GBP,
            Currency.CHF,
            Currency.HUF,
            Currency.CZK,
            Currency.HRK,
            Currency.PLN
    };
    private static final Currency[] beCurrencies = {
            Currency.EUR,
            Currency.GBP,
            Currency.USD,
            Currency.DKK,
            Currency.CHF,
            Currency.SEK,
            Currency.CZK,
            Currency.PLN
    };
    private static final Currency[] byCurrencies = {
            Currency.BYR,
            Currency.EUR,
            Currency.USD,
            Currency.RUB,
            Currency.PLN,
            Currency.UAH,
            Currency.LTL,
            Currency.LVL,
            Currency.EEK
    };
    private static final Currency[] bgCurrencies = {
            Currency.BGN,
            Currency.EUR,
            Currency.USD,
            Currency.RON,
            Currency.HUF,
            Currency.RSD,
            Currency.MKD,
            Currency.HRK,
            Currency.TRY
    };
    private static final Currency[] brCurrencies = {
            Currency.BRL,
            Currency.USD,
            Currency.EUR,
            Currency.ARS,
            Currency.CLP,
            Currency.PYG,
            Currency.UYU,
            Currency.BOB,
            Currency.PEN
    };
    private static final Currency[] caCurrencies = {
            Currency.CAD,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.MXN,
            Currency.AUD,
            Currency.JPY
    };
    private static final Currency[] clCurrencies = {
            Currency.CLP,
            Currency.USD,
            Currency.EUR,
            Currency.ARS,
            Currency.BRL,
            Currency.PEN,
            Currency.BOB,
            Currency.PYG,
            Currency.UYU
    };
    private static final Currency[] cnCurrencies = {
            Currency.CNY,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.HKD,
            Currency.MOP,
            Currency.JPY,
            Currency.TWD,
            Currency.VND
    };
    private static final Currency[] hrCurrencies = {
            Currency.HRK,
            Currency.EUR,
            Currency.USD,
            Currency.GBP,
            Currency.HUF,
            Currency.RSD,
            Currency.MKD,
            Currency.BAM,
            Currency.ALL
    };
    private static final Currency[] czCurrencies = {
            Currency.CZK,
            Currency.EUR,
            Currency.USD,
            Currency.GBP,
            Currency.PLN,
            Currency.HUF,
            Currency.UAH,
            Currency.DKK
    };
    private static final Currency[] dkCurrencies = {
            Currency.DKK,
            Currency.SEK,
            Currency.NOK,
            Currency.ISK,
            Currency.EUR,
            Currency.GBP,
            Currency.USD
    };
    private static final Currency[] deCurrencies = {
            Currency.EUR,
            Currency.USD,
            Currency.GBP,
            Currency.CHF,
            Currency.DKK,
            Currency.CZK,
            Currency.PLN
    };
    private static final Currency[] grCurrencies = {
            Currency.EUR,
            Currency.USD,
            Currency.GBP,
            Currency.TRY,
            Currency.BGN,
            Currency.ALL,
            Currency.MKD,
            Currency.RSD,
            Currency.HRK
    };
    private static final Currency[] fiCurrencies = {
            Currency.EUR,
            Currency.USD,
            Currency.SEK,
            Currency.NOK,
            Currency.GBP,
            Currency.RUB,
            Currency.EEK,
            Currency.LVL,
            Currency.PLN
    };
    private static final Currency[] frCurrencies = {
            Currency.EUR,
            Currency.GBP,
            Currency.CHF,
            Currency.USD,
            Currency.CZK,
            Currency.DKK
    };
    private static final Currency[] hkCurrencies = {
            Currency.HKD,
            Currency.USD,
            Currency.EUR,
            Currency.CNY,
            Currency.JPY,
            Currency.TWD,
            Currency.MOP,
            Currency.PHP
    };
    private static final Currency[] huCurrencies = {
            Currency.HUF,
            Currency.EUR,
            Currency.GBP,
            Currency.USD,
            Currency.RON,
            Currency.HRK,
            Currency.UAH,
            Currency.RSD,
            Currency.PLN
    };
    private static final Currency[] inCurrencies = {
            Currency.INR,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.CNY,
            Currency.BDT,
            Currency.LKR,
            Currency.NPR,
            Currency.PKR
    };
    private static final Currency[] idCurrencies = {
            Currency.IDR,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.SGD,
            Currency.AUD,
            Currency.NZD,
            Currency.MYR,
            Currency.PGK
    };
    private static final Currency[] ilCurrencies = {
            Currency.ILS,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.TRY,
            Currency.EGP,
            Currency.JOD
    };
    private static final Currency[] ieCurrencies = {
            Currency.EUR,
            Currency.GBP,
            Currency.USD,
            Currency.CHF,
            Currency.CAD,
            Currency.DKK,
            Currency.NOK,
            Currency.SEK
    };
    private static final Currency[] itCurrencies = {
            Currency.EUR,
            Currency.CHF,
            Currency.USD,
            Currency.GBP,
            Currency.HRK,
            Currency.CZK,
            Currency.HUF,
            Currency.PLN
    };
    private static final Currency[] jpCurrencies = {
            Currency.JPY,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.KRW,
            Currency.HKD,
            Currency.CNY,
            Currency.TWD
    };
    private static final Currency[] kwCurrencies = {
            Currency.KWD,
            Currency.USD,
            Currency.EUR,
            Currency.SAR,
            Currency.IQD,
            Currency.IRR,
            Currency.AED
    };
    private static final Currency[] moCurrencies = {
            Currency.MOP,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.HKD,
            Currency.CNY,
            Currency.JPY,
            Currency.TWD
    };
    private static final Currency[] myCurrencies = {
            Currency.MYR,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.SGD,
            Currency.THB,
            Currency.HKD,
            Currency.IDR,
            Currency.AUD
    };
    private static final Currency[] mxCurrencies = {
            Currency.MXN,
            Currency.USD,
            Currency.EUR,
            Currency.CAD,
            Currency.CUP,
            Currency.GTQ,
            Currency.HNL,
            Currency.NIO,
            Currency.CRC
    };
    private static final Currency[] nlCurrencies = {
            Currency.EUR,
            Currency.GBP,
            Currency.USD,
            Currency.DKK,
            Currency.CHF,
            Currency.SEK,
            Currency.CZK,
            Currency.PLN
    };
    private static final Currency[] nzCurrencies = {
            Currency.NZD,
            Currency.AUD,
            Currency.USD,
            Currency.GBP,
            Currency.EUR,
            Currency.SGD,
            Currency.HKD,
            Currency.FJD,
            Currency.WST
    };
    private static final Currency[] noCurrencies = {
            Currency.NOK,
            Currency.SEK,
            Currency.DKK,
            Currency.ISK,
            Currency.EUR,
            Currency.USD,
            Currency.GBP,
            Currency.PLN
    };
    private static final Currency[] phCurrencies = {
            Currency.PHP,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.IDR,
            Currency.MYR,
            Currency.HKD,
            Currency.TWD,
            Currency.VND
    };
    private static final Currency[] pkCurrencies = {
            Currency.PKR,
            Currency.USD,
            Currency.EUR,
            Currency.INR,
            Currency.AFN,
            Currency.AED,
            Currency.OMR,
            Currency.IRR,
            Currency.CNY
    };
    private static final Currency[] plCurrencies = {
            Currency.PLN,
            Currency.EUR,
            Currency.USD,
            Currency.GBP,
            Currency.UAH,
            Currency.BYR,
            Currency.LTL,
            Currency.RUB,
            Currency.HUF
    };
    private static final Currency[] ptCurrencies = {
            Currency.EUR,
            Currency.GBP,
            Currency.USD,
            Currency.CHF,
            Currency.CZK,
            Currency.MAD,
            Currency.BRL
    };
    private static final Currency[] roCurrencies = {
            Currency.RON,
            Currency.EUR,
            Currency.USD,
            Currency.MDL,
            Currency.HUF,
            Currency.RSD,
            Currency.HRK,
            Currency.UAH,
            Currency.BGN
    };
    private static final Currency[] ruCurrencies = {
            Currency.RUB,
            Currency.EUR,
            Currency.USD,
            Currency.GBP,
            Currency.CNY,
            Currency.BYR,
            Currency.UAH,
            Currency.PLN
    };
    private static final Currency[] twCurrencies = {
            Currency.TWD,
            Currency.USD,
            Currency.EUR,
            Currency.HKD,
            Currency.MOP,
            Currency.CNY,
            Currency.JPY,
            Currency.PHP
    };
    private static final Currency[] thCurrencies = {
            Currency.THB,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.AUD,
            Currency.MYR,
            Currency.SGD,
            Currency.KHR,
            Currency.VND
    };
    private static final Currency[] saCurrencies = {
            Currency.SAR,
            Currency.USD,
            Currency.EUR,
            Currency.EGP,
            Currency.OMR,
            Currency.YER,
            Currency.IQD,
            Currency.IRR,
            Currency.JOD
    };
    private static final Currency[] esCurrencies = {
            Currency.EUR,
            Currency.GBP,
            Currency.USD,
            Currency.CHF,
            Currency.CZK,
            Currency.MAD
    };
    /**
     * The trailing comma is legal in a Java array initializer and adds no null or extra element,
     * so this list holds nine currencies.
     */
    private static final Currency[] sgCurrencies = {
            Currency.SGD,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.MYR,
            Currency.THB,
            Currency.HKD,
            Currency.AUD,
            Currency.NZD,
    };
    private static final Currency[] krCurrencies = {
            Currency.KRW,
            Currency.USD,
            Currency.EUR,
            Currency.JPY,
            Currency.CNY,
            Currency.HKD,
            Currency.TWD
    };
    private static final Currency[] zaCurrencies = {
            Currency.ZAR,
            Currency.EUR,
            Currency.USD,
            Currency.GBP,
            Currency.SZL,
            Currency.LSL,
            Currency.NAD,
            Currency.BWP,
            Currency.MZN
    };
    private static final Currency[] seCurrencies = {
            Currency.SEK,
            Currency.NOK,
            Currency.DKK,
            Currency.ISK,
            Currency.EUR,
            Currency.GBP,
            Currency.USD,
            Currency.PLN
    };
    /**
     * As with sgCurrencies, the trailing comma adds no element, and HUF is the last of eight
     * currencies.
     */
    private static final Currency[] chCurrencies = {
            Currency.CHF,
            Currency.EUR,
            Currency.GBP,
            Currency.USD,
            Currency.JPY,
            Currency.CZK,
            Currency.PLN,
            Currency.HUF,
    };
    private static final Currency[] trCurrencies = {
            Currency.TRY,
            Currency.EUR,
            Currency.USD,
            Currency.GBP,
            Currency.EGP,
            Currency.BGN,
            Currency.RON,
            Currency.MKD
    };
    private static final Currency[] uaCurrencies = {
            Currency.UAH,
            Currency.EUR,
            Currency.USD,
            Currency.RUB,
            Currency.PLN,
            Currency.BYR,
            Currency.RON,
            Currency.MDL
    };
    private static final Currency[] gbCurrencies = {
            Currency.GBP,
            Currency.USD,
            Currency.EUR,
            Currency.CHF,
            Currency.CAD,
            Currency.AUD,
            Currency.NZD,
            Currency.HKD
    };
    /**
     * USD heads both this list and worldCurrencies. A US locale and an unregistered country
     * therefore both get a USD base with the number 100.0, but they get different currency sets:
     * only this one has MXN, and only the world list has CHF, AUD, SEK and HKD.
     */
    private static final Currency[] usCurrencies = {
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.JPY,
            Currency.CNY,
            Currency.CAD,
            Currency.MXN
    };
    private static final Currency[] aeCurrencies = {
            Currency.AED,
            Currency.USD,
            Currency.EUR,
            Currency.GBP,
            Currency.OMR,
            Currency.SAR,
            Currency.IRR
    };
    private static final Currency[] vnCurrencies = {
            Currency.VND,
            Currency.USD,
            Currency.EUR,
            Currency.THB,
            Currency.HKD,
            Currency.CNY,
            Currency.TWD,
            Currency.KHR,
            Currency.LAK
    };
    /**
     * Static initializers run in textual order, so worldCurrencies is already filled when this
     * line runs. Moving this line above the array would wrap a null array. The second argument is
     * handed unchanged to Position by forLocale, and the world group shares 100.0 with several
     * country groups.
     */
    private static final CurrencyGroup worldRegion = new CurrencyGroup("WORLD", 100.0, worldCurrencies);
    /**
     * Keyed by the upper-case two-letter labels given to register, which match the form
     * Locale.getCountry returns for a country. HashMap lookups are case-sensitive, so a label
     * registered in lower case would never be found. This line must come before the static block
     * below, because register writes into this map.
     */
    private static final Map<String, CurrencyGroup> countryRegions = new HashMap<>();

    static {
        // Registration order has no effect on lookups because a HashMap keeps no order. Each label
        // appears once here, and registering the same label again would replace the earlier group.
        // The numbers range from 100.0 up to 1000000.0, and forLocale uses them only as the second
        // argument to Position.
        register(new CurrencyGroup("AU", 100.0, auCurrencies));
        register(new CurrencyGroup("AT", 100.0, atCurrencies));
        register(new CurrencyGroup("AR", 1000.0, arCurrencies));
        // Example: a locale whose country is BY gets a Position built from BYR, the first item of
        // byCurrencies, and 1000000.0.
        register(new CurrencyGroup("BY", 1000000.0, byCurrencies));
        register(new CurrencyGroup("BE", 100.0, beCurrencies));
        register(new CurrencyGroup("BR", 1000.0, brCurrencies));
        register(new CurrencyGroup("BG", 100.0, bgCurrencies));
        register(new CurrencyGroup("CA", 100.0, caCurrencies));
        register(new CurrencyGroup("CN", 1000.0, cnCurrencies));
        register(new CurrencyGroup("HR", 1000.0, hrCurrencies));
        register(new CurrencyGroup("CL", 1000000.0, clCurrencies));
        register(new CurrencyGroup("CZ", 10000.0, czCurrencies));
        register(new CurrencyGroup("DK", 1000.0, dkCurrencies));
        register(new CurrencyGroup("FI", 100.0, fiCurrencies));
        register(new CurrencyGroup("FR", 100.0, frCurrencies));
        register(new CurrencyGroup("DE", 100.0, deCurrencies));
        register(new CurrencyGroup("GR", 100.0, grCurrencies));
        register(new CurrencyGroup("HK", 1000.0, hkCurrencies));
        register(new CurrencyGroup("HU", 100000.0, huCurrencies));
        register(new CurrencyGroup("ID", 1000000.0, idCurrencies));
        register(new CurrencyGroup("IE", 100.0, ieCurrencies));
        register(new CurrencyGroup("IT", 100.0, itCurrencies));
        register(new CurrencyGroup("IL", 1000.0, ilCurrencies));
        register(new CurrencyGroup("IN", 10000.0, inCurrencies));
        register(new CurrencyGroup("JP", 10000.0, jpCurrencies));
        register(new CurrencyGroup("KW", 100.0, kwCurrencies));
        register(new CurrencyGroup("MO", 1000.0, moCurrencies));
        register(new CurrencyGroup("MY", 1000.0, myCurrencies));
        register(new CurrencyGroup("MX", 1000.0, mxCurrencies));
        register(new CurrencyGroup("NZ", 100.0, nzCurrencies));
        register(new CurrencyGroup("NL", 100.0, nlCurrencies));
        register(new CurrencyGroup("NO", 1000.0, noCurrencies));
        register(new CurrencyGroup("PK", 10000.0, pkCurrencies));
        register(new CurrencyGroup("PH", 10000.0, phCurrencies));
        register(new CurrencyGroup("PL", 1000.0, plCurrencies));
        register(new CurrencyGroup("RO", 1000.0, roCurrencies));
        register(new CurrencyGroup("RU", 10000.0, ruCurrencies));
        register(new CurrencyGroup("SA", 1000.0, saCurrencies));
        register(new CurrencyGroup("ES", 100.0, esCurrencies));
        register(new CurrencyGroup("PT", 100.0, ptCurrencies));
        register(new CurrencyGroup("SG", 100.0, sgCurrencies));
        register(new CurrencyGroup("KR", 100000.0, krCurrencies));
        register(new CurrencyGroup("ZA", 1000.0, zaCurrencies));
        register(new CurrencyGroup("SE", 1000.0, seCurrencies));
        register(new CurrencyGroup("CH", 100.0, chCurrencies));
        register(new CurrencyGroup("TW", 10000.0, twCurrencies));
        register(new CurrencyGroup("TH", 10000.0, thCurrencies));
        register(new CurrencyGroup("TR", 100.0, trCurrencies));
        register(new CurrencyGroup("GB", 100.0, gbCurrencies));
        register(new CurrencyGroup("UA", 1000.0, uaCurrencies));
        register(new CurrencyGroup("AE", 1000.0, aeCurrencies));
        register(new CurrencyGroup("US", 100.0, usCurrencies));
        register(new CurrencyGroup("VN", 1000000.0, vnCurrencies));
    }

    /**
     * Builds a new board on every call, each with its own MapQuoteStore, so boards from separate
     * calls share only the static groups and the Currency constants. A null locale ends in a
     * NullPointerException, because getCountry is called on it directly.
     */
    public static ForexBoard forLocale(Locale locale) {
        // For Locale.UK this returns GB, which selects gbCurrencies with GBP as the base and 100.0
        // as the number.
        String country = locale.getCountry();

        //Ok, get the currency group based on the country code
        CurrencyGroup region = countryRegions.get(country);
        // Example: a country code such as XY, which no register call used, makes get return null,
        // so the board uses worldRegion with USD as base and 100.0. No exception is raised for
        // unknown countries.
        if (region == null) region = worldRegion;

        //Pick the base currency as the first one in the group
        Currency baseCurrency = region.getFirstItem();
        // Position receives the group's first currency and number, along with a MapQuoteStore
        // created for this board alone, so quotes are not shared between boards built by different
        // calls.
        ForexBoard board = new Position(region.getFirstItem(), region.getValue(), new MapQuoteStore());

        //For each currency in the group add a rate against the base currency
        for (Currency item : region.getItems()) {
            //Generate a rate for the currency
            CurrencyRate rate = new ManualRate(baseCurrency, item);

            //Mark the rate when the currency ranks above the base currency
            if (item.getInverseRate() > baseCurrency.getInverseRate()) {
                // The comparison is strict, so currencies ranked equal to the base stay uninverted.
                // This includes the base's rate against itself.
                rate.setInverted(true);
            }

            // The inverted flag is set before add, so the board receives each rate in its final
            // state, in the group's list order. Example: with a base whose getInverseRate is 1.0,
            // an item at 110.0 is added inverted, while items at 0.9 or exactly 1.0 are added as
            // they are.
            board.add(rate);
        }

        //Stamp the portfolio with the build time
        Portfolio portfolio = board.getPortfolio();
        // Runs only after every rate has been added, so the stamp and the loop below see the board
        // with all its rates. The time comes from Currency.getBuildTime, the same call used for
        // each entry below, so the portfolio and its entries carry matching stamps.
        portfolio.setLastUpdated(Currency.getBuildTime());

        //Update the timestamp and rate values based on the default equation of 1 unit of the base currency
        for (Amount entry : portfolio.getEntries()) {
            // Each entry is stamped from the same source as the portfolio, so a reader comparing
            // portfolio and entry times within one board sees agreement rather than drift between
            // calls.
            entry.setTimestamp(Currency.getBuildTime());
            // The value is the quote currency's rate divided by the base currency's rate, both
            // read from the Currency objects on the entry. It does not use the ManualRate or its
            // inverted flag set above. Example: a quote rate of 150.0 over a base rate of 1.5
            // gives 100.0, and an entry whose two currencies are the same gives 1.0. This is
            // double division, so a base rate of 0.0 yields infinity or NaN instead of throwing.
            entry.setValue(entry.getQuoteCurrency().getRate() / entry.getBaseCurrency().getRate());
        }

        // Returned only after both loops finish, so the caller gets a board whose portfolio
        // entries have already been stamped and valued.
        return board;
    }

    /**
     * Called only from the static block. It keys each group by the group's own label, so the label
     * given to CurrencyGroup must be the country code that forLocale will look up.
     */
    private static void register(CurrencyGroup group) {
        // put replaces any group already stored under the same label, so if a label were
        // registered twice, the later group would silently win.
        countryRegions.put(group.getLabel(), group);
    }
}
