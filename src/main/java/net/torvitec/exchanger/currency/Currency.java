package net.torvitec.exchanger.currency;

// Each currency has a rate, a number of fraction digits and a history range.
// Derived currencies also have a base currency and a fixed rate relative to that base.
public enum Currency {
    // First the non-derived currencies
    AFN (54255.36330, 2, HistoryRange.FIVE_DAYS), // Afghan Afghani
    ALL (125569.91410, 2, HistoryRange.MAX_YEARS), // Albanian Lek
    AMD (434114.46880, 2, HistoryRange.FIVE_DAYS), // Armenian Dram
    AOA (110433.76560, 2, HistoryRange.FIVE_DAYS), // Angolan Kwanza
    ARS (4691.87210, 2, HistoryRange.MAX_YEARS), // Argentine Peso
    AUD (1372.86470, 2, HistoryRange.MAX_YEARS), // Australian Dollar
    AZN (958.65460, 2, HistoryRange.FIVE_DAYS), // Azerbaijani Manat
    BDT (82939.85160, 2, HistoryRange.FIVE_DAYS), // Bangladeshi Taka
    BIF (1462854.87500, 0, HistoryRange.FIVE_DAYS), // Burundi Franc
    BND (1637.92030, 2, HistoryRange.MAX_YEARS), // Brunei Dollar
    BOB (8374.50880, 2, HistoryRange.FIVE_DAYS), // Bolivian Boliviano
    BRL (2126.85080, 2, HistoryRange.MAX_YEARS), // Brazilian Real
    BWP (8307.46480, 2, HistoryRange.FIVE_DAYS), // Botswana Pula
    BYR (3568113.25000, 0, HistoryRange.MAX_YEARS), // Belarus Ruble
    CAD (1256.05700, 2, HistoryRange.MAX_YEARS), // Canadian Dollar
    CDF (1061725.50000, 2, HistoryRange.MAX_YEARS), // Congolese Franc
    CHF (1253.37290, 2, HistoryRange.MAX_YEARS), // Swiss Franc
    CLP (632323.12500, 0, HistoryRange.MAX_YEARS), // Chilean Peso
    CNY (8088.20120, 2, HistoryRange.MAX_YEARS), // Chinese Yuan Renminbi
    COP (2233202.25000, 2, HistoryRange.MAX_YEARS), // Colombian Peso
    CRC (609597.43750, 2, HistoryRange.FIVE_DAYS), // Costa Rican Colon
    CUP (1192.95000, 2, HistoryRange.FIVE_DAYS), // Cuban Peso
    CVE (102772.64060, 0, HistoryRange.FIVE_DAYS), // Cape Verde Escudo
    CZK (23483.21880, 2, HistoryRange.MAX_YEARS), // Czech Koruna
    DKK (6874.01610, 2, HistoryRange.MAX_YEARS), // Danish Krone
    DOP (43900.55860, 2, HistoryRange.MAX_YEARS), // Dominican Peso
    DZD (87323.92970, 2, HistoryRange.FIVE_DAYS), // Algerian Dinar
    EGP (6795.63920, 2, HistoryRange.MAX_YEARS), // Egyptian Pound
    ETB (16255.13670, 2, HistoryRange.FIVE_DAYS), // Ethiopian Birr
    EUR (922.58690, 2, HistoryRange.MAX_YEARS), // Euro
    FJD (2316.82810, 2, HistoryRange.MAX_YEARS), // Fiji Dollar
    GBP (779.68110, 2, HistoryRange.MAX_YEARS), // British Pound
    GEL (2196.39990, 2, HistoryRange.FIVE_DAYS), // Georgian Lari
    GHS (1699.95360, 2, HistoryRange.MAX_YEARS), // Ghanian Cedi
    GMD (35221.84770, 2, HistoryRange.MAX_YEARS), // Gambian Dalasi
    GNF (6024397.50000, 0, HistoryRange.MAX_YEARS), // Guinea Franc
    GTQ (9509.60060, 2, HistoryRange.MAX_YEARS), // Guatemalan Quetzale
    GYD (244793.32810, 2, HistoryRange.FIVE_DAYS), // Guyana Dollar
    HKD (9271.36820, 2, HistoryRange.MAX_YEARS), // Hong Kong Dollar
    HNL (22570.61330, 2, HistoryRange.MAX_YEARS), // Honduras Lempira
    HRK (6672.16890, 2, HistoryRange.MAX_YEARS), // Croatian Kuna
    HTG (48016.23440, 2, HistoryRange.MAX_YEARS), // Haitian Gourde
    HUF (259908.00000, 2, HistoryRange.MAX_YEARS), // Hungarian Forint
    IDR (10852862.00000, 2, HistoryRange.MAX_YEARS), // Indonesian Rupiah
    ILS (4592.85740, 2, HistoryRange.MAX_YEARS), // Israeli New Shekel
    INR (56146.18750, 2, HistoryRange.MAX_YEARS), // Indian Rupee
    IQD (1395978.00000, 3, HistoryRange.MAX_YEARS), // Iraqi Dinar
    IRR (11929500.00000, 2, HistoryRange.MAX_YEARS), // Iranian Rial
    ISK (145742.68750, 0, HistoryRange.FIVE_DAYS), // Iceland Krona
    JMD (102005.78000, 2, HistoryRange.NOT_AVAIL), // Jamaican Dollar
    JPY (103291.57030, 2, HistoryRange.MAX_YEARS), // Japanese Yen
    KES (97285.07030, 2, HistoryRange.MAX_YEARS), // Kenyan Shilling
    KGS (54875.69920, 2, HistoryRange.FIVE_DAYS), // Kyrgystani Som
    KHR (5066219.50000, 2, HistoryRange.FIVE_DAYS), // Cambodia Riel
    KPW (1073714.62500, 2, HistoryRange.FIVE_DAYS), // North Korean Won
    KRW (1434522.37500, 0, HistoryRange.MAX_YEARS), // South Korean Won
    KWD (346.01510, 3, HistoryRange.MAX_YEARS), // Kuwaiti Dinar
    KYD (967.24380, 2, HistoryRange.MAX_YEARS), // Cayman Islands Dollar
    KZT (175900.46880, 2, HistoryRange.FIVE_DAYS), // Kazakhstani Tenge
    LAK (9845416.00000, 2, HistoryRange.FIVE_DAYS), // Laos Kip
    LBP (1790617.87500, 2, HistoryRange.MAX_YEARS), // Lebanese Pound
    LKR (134624.40620, 2, HistoryRange.FIVE_DAYS), // Sri Lanka Rupee
    LRD (85546.43750, 2, HistoryRange.FIVE_DAYS), // Liberian Dollar
    LSL (9048.52540, 2, HistoryRange.MAX_YEARS), // Lesotho Loti
    LVL (652.06640, 2, HistoryRange.FIVE_DAYS), // Lativan Lat
    LYD (1535.32650, 3, HistoryRange.FIVE_DAYS), // Libyan Dinar
    MAD (10392.68160, 2, HistoryRange.FIVE_DAYS), // Moroccan Dirham
    MDL (14888.01460, 2, HistoryRange.MAX_YEARS), // Moldovan Leu
    MGA (2684137.50000, 2, HistoryRange.FIVE_DAYS), // Malgasy Ariary
    MKD (56575.65230, 2, HistoryRange.MAX_YEARS), // Maceonia Denar
    MMK (7766.10450, 2, HistoryRange.FIVE_DAYS), // Myanmar Kyat
    MNT (1627780.25000, 2, HistoryRange.MAX_YEARS), // Mongolian Tugrik
    MOP (9553.74020, 2, HistoryRange.FIVE_DAYS), // Macau Pataca
    MRO (336710.12500, 2, HistoryRange.MAX_YEARS), // Mauritania Ougulya
    MUR (37041.09380, 2, HistoryRange.MAX_YEARS), // Mauritius Rupee
    MVR (15269.75980, 2, HistoryRange.MAX_YEARS), // Maldives Rufiyaa
    MWK (181328.39060, 2, HistoryRange.MAX_YEARS), // Malawian Kwacha
    MXN (15426.33400, 2, HistoryRange.MAX_YEARS), // Mexican Peso
    MYR (3847.26340, 2, HistoryRange.MAX_YEARS), // Malaysia Ringgit
    MZN (41732.96880, 2, HistoryRange.FIVE_DAYS), // Mozambique Metical
    NAD (8999.01760, 2, HistoryRange.MAX_YEARS), // Namibia Dollar
    NGN (179538.96880, 2, HistoryRange.MAX_YEARS), // Nigeria Naira
    NIO (25535.09380, 2, HistoryRange.FIVE_DAYS), // Nicaragua Cordoba
    NOK (7472.99610, 2, HistoryRange.MAX_YEARS), // Norwegian Krone
    NZD (1678.32200, 2, HistoryRange.MAX_YEARS), // New Zealand Dollar
    PEN (3367.69780, 2, HistoryRange.MAX_YEARS), // Peru Nuevo Sol
    PGK (3220.72630, 2, HistoryRange.MAX_YEARS), // Papua New Guinea Kina
    PHP (55490.06640, 2, HistoryRange.MAX_YEARS), // Philippine Peso
    PKR (102146.34380, 2, HistoryRange.MAX_YEARS), // Pakistan Rupee
    PLN (3760.77470, 2, HistoryRange.FIVE_DAYS), // Poland Zloty
    PYG (5660547.50000, 0, HistoryRange.MAX_YEARS), // Paraguay Guarani
    RON (3940.43310, 2, HistoryRange.MAX_YEARS), // Romanian Lei
    RSD (96724.97660, 2, HistoryRange.FIVE_DAYS), // Serbian Dinar
    RUB (36350.37890, 2, HistoryRange.MAX_YEARS), // Russian Rouble
    RWF (705629.87500, 0, HistoryRange.MAX_YEARS), // Rwanda Franc
    SBD (9276.01270, 2, HistoryRange.MAX_YEARS), // Solomon Islands Dollar
    SCR (14911.87400, 2, HistoryRange.MAX_YEARS), // Seychelles Rupee
    SDG (2830.27370, 2, HistoryRange.FIVE_DAYS), // Sudanese Pound
    SEK (8743.36820, 2, HistoryRange.MAX_YEARS), // Swedish Krona
    SGD (1642.33420, 2, HistoryRange.MAX_YEARS), // Singapore Dollar
    SLL (4700223.00000, 2, HistoryRange.MAX_YEARS), // Sierra Leone Leone
    SOS (1872931.37500, 2, HistoryRange.FIVE_DAYS), // Somali Shilling
    SRD (3287.17360, 2, HistoryRange.FIVE_DAYS), // Suriname Dollar
    STD (22940428.00000, 2, HistoryRange.MAX_YEARS), // Sao Tome Dobra
    SYP (55651.11720, 2, HistoryRange.FIVE_DAYS), // Syria Pound
    SZL (9036.59570, 2, HistoryRange.MAX_YEARS), // Swaizland Lilangeni
    THB (38568.07420, 2, HistoryRange.MAX_YEARS), // Thai Baht
    TJS (5227.62600, 2, HistoryRange.FIVE_DAYS), // Tajikistani Somoni
    TMT (3397.81960, 2, HistoryRange.FIVE_DAYS), // Turkmenistn Manat
    TND (1815.66980, 3, HistoryRange.FIVE_DAYS), // Tunisian Dinar
    TOP (2325.65940, 2, HistoryRange.MAX_YEARS), // Tonga Paanga
    TRY (1841.19900, 2, HistoryRange.MAX_YEARS), // Turkish Lira
    TWD (38389.12890, 2, HistoryRange.MAX_YEARS), // Taiwan Dollar
    TZS (1773916.62500, 2, HistoryRange.FIVE_DAYS), // Tanzanian Shilling
    UAH (9430.26950, 2, HistoryRange.FIVE_DAYS), // Ukraine Hryvnia
    UGX (2696067.00000, 0, HistoryRange.MAX_YEARS), // Ugandan Shilling
    USD (1192.950, 2, HistoryRange.MAX_YEARS), // US Dollar
    UYU (24813.35740, 2, HistoryRange.MAX_YEARS), // Uruguayo Peso
    UZS (1909411.75000, 2, HistoryRange.FIVE_DAYS), // Uzbekistani Som
    VEF (5125.27100, 2, HistoryRange.FIVE_DAYS), // Venezuelan Bolivar
    VND (22785344.00000, 0, HistoryRange.FIVE_DAYS), // Vietnamise Dong
    VUV (118698.52340, 0, HistoryRange.MAX_YEARS), // Vanuatu Vatu
    WST (3071.16500, 2, HistoryRange.MAX_YEARS), // Samoa Talai
    XAU (1.00000, 5, HistoryRange.FIVE_DAYS), // Gold
    XDR (850.000, 2, HistoryRange.MAX_YEARS), // Special Drawing Rights IMF
    YER (269308.43750, 2, HistoryRange.MAX_YEARS), // Yemeni Rial
    ZAR (9054.60940, 2, HistoryRange.MAX_YEARS), // South Africa Rand
    ZMW (6060186.00000, 2, HistoryRange.MAX_YEARS), // Zambian Kwacha

    // Now the derived currencies
    AED (USD, 3.6725, 2, HistoryRange.MAX_YEARS), // United Arab Emirates Dirham
    ANG (USD, 1.79000, 2, HistoryRange.MAX_YEARS), // Netherlands Antillan Guilder
    AWG (USD, 1.79000, 2, HistoryRange.FIVE_DAYS), // Aruban Florin
    ATS (EUR, 13.7603, 2, HistoryRange.NOT_AVAIL), // Austrian Schillings
    BAM (EUR, 1.95583, 2, HistoryRange.MAX_YEARS), // Bosnia and Herzegovina Convertible Marks
    BBD (USD, 2.00000, 2, HistoryRange.MAX_YEARS), // Barbados Dollar
    BEF (EUR, 40.3399, 2, HistoryRange.NOT_AVAIL), // Belgium Francs
    BGN (EUR, 1.95583, 2, HistoryRange.FIVE_DAYS), // Bulgarian Lev
    BHD (USD, 0.37600, 3, HistoryRange.MAX_YEARS), // Bahraini Dinar
    BMD (USD, 1.00000, 2, HistoryRange.MAX_YEARS), // Bermudian Dollar
    BTN (INR, 1.00000, 2, HistoryRange.FIVE_DAYS), // Bhutan Ngultrum
    BSD (USD, 1.00000, 2, HistoryRange.MAX_YEARS), // Bahamian Dollar
    BZD (USD, 2.00000, 2, HistoryRange.MAX_YEARS), // Belize Dollar
    CYP (EUR, 0.585274, 2, HistoryRange.NOT_AVAIL), // Cyprus Pound
    DEM (EUR, 1.95583, 2, HistoryRange.NOT_AVAIL), // Germen Deutsche Marks
    DJF (USD, 177.721, 0, HistoryRange.FIVE_DAYS), // Djibouti Franc
    EEK (EUR, 15.6466, 2, HistoryRange.NOT_AVAIL), // Estonia Kroon
    ERN (USD, 10.0000, 2, HistoryRange.NOT_AVAIL), // Eritrea Nakfa
    ESP (EUR, 166.386, 2, HistoryRange.NOT_AVAIL), // Spanish Pesetas
    FIM (EUR, 5.94573, 2, HistoryRange.NOT_AVAIL), // Finnish Markkaa
    FKP (GBP, 1.00000, 2, HistoryRange.FIVE_DAYS), // Falkland Islands Pound
    FRF (EUR, 6.55957, 2, HistoryRange.NOT_AVAIL), // French Francs
    GIP (GBP, 1.00000, 2, HistoryRange.FIVE_DAYS), // Gibraltar Pound
    GRD (EUR, 340.750, 2, HistoryRange.NOT_AVAIL), // Greek Drachmas
    IEP (EUR, 0.787564, 2, HistoryRange.NOT_AVAIL), // Irish Pound
    ITL (EUR, 1936.27, 2, HistoryRange.NOT_AVAIL), // Italian Lire
    JOD (USD, 0.70900, 2, HistoryRange.MAX_YEARS), // Jordanian Dinar
    KMF (EUR, 491.96775, 0, HistoryRange.MAX_YEARS), // Comoros Franc
    LUF (EUR, 40.3399, 2, HistoryRange.NOT_AVAIL), // Luxembourg Francs
    LTL (EUR, 3.45280, 2, HistoryRange.FIVE_DAYS), // Lithuanian Lita
    NLG (EUR, 2.20371, 2, HistoryRange.NOT_AVAIL), // Netherlands Guilders
    NPR (INR, 1.60000, 2, HistoryRange.FIVE_DAYS), // Nepalese Rupee
    MCF (EUR, 6.55957, 2, HistoryRange.NOT_AVAIL), // Monaco Francs
    MTL (EUR, 0.42930, 2, HistoryRange.NOT_AVAIL), // Maltese Lire
    OMR (USD, 0.38449700, 3, HistoryRange.FIVE_DAYS), // Omani Rial
    PAB (USD, 1.00000, 2, HistoryRange.MAX_YEARS), // Panama Balboa
    PTE (EUR, 200.482, 2, HistoryRange.NOT_AVAIL), // Portuguese Escudos
    QAR (USD, 3.64000, 2, HistoryRange.FIVE_DAYS), // Qatari Rial
    SAR (USD, 3.75000, 2, HistoryRange.MAX_YEARS), // Saudi Arabian Riyal
    SHP (GBP, 1.00000, 2, HistoryRange.FIVE_DAYS), // Saint Helena Pound
    SIT (EUR, 239.640, 2, HistoryRange.NOT_AVAIL), // Slovenian Tolar
    SKK (EUR, 30.1260, 2, HistoryRange.NOT_AVAIL), // Slovakian Koruna
    SML (EUR, 1936.270, 2, HistoryRange.NOT_AVAIL), // San Marino Lira
    TTD (USD, 6.25000, 2, HistoryRange.MAX_YEARS), // Trinidad and Tobago Dollar
    VAL (EUR, 1936.270, 2, HistoryRange.NOT_AVAIL), // Vatican Lira
    SVC (USD, 8.75000, 2, HistoryRange.NOT_AVAIL), // El Salvador Colon
    XAF (EUR, 655.9570, 0, HistoryRange.FIVE_DAYS), // Central African Republic Franc
    XCD (USD, 2.70000, 2, HistoryRange.NOT_AVAIL), // East Caribbean Dollar
    XOF (EUR, 655.9570, 0, HistoryRange.MAX_YEARS), // CFA Franc
    XPF (EUR, 119.3317420, 0, HistoryRange.MAX_YEARS); // CFP Franc


    /**
     * Units of this currency per one XAU, since XAU's own rate is 1.0. Dividing one rate by
     * another gives a cross rate: EUR per USD = 922.5869 / 1192.95 ≈ 0.7734.
     */
    private double rate;

    // baseRate is a rate of EUR (or USD, or other base currency) to derived currency (ATS, JOD, etc)
    private double baseRate = 0;

    /**
     * Fraction digits for this currency, 0 to 5 in this table. Derived currencies set their own
     * digits and do not take them from the base: BHD uses 3 while USD uses 2.
     */
    private int digits;
    /**
     * This stays null for every constant built by the three-argument constructor, and isDerived
     * tests exactly that.
     */
    private Currency base = null;

    // Chart (history data) availability range for this currency.
    private HistoryRange range;


    /**
     * For non-derived currencies baseRate stays 0 and base stays null, so callers must check
     * isDerived before using either.
     */
    private Currency (double rate, int digits, HistoryRange range) {
        this.digits = digits;
        this.rate = rate;
        this.range = range;
    }

    /**
     * This calls base.getRate() while the enum is still being built. Java initialises enum
     * constants in declaration order, so every base must be declared above the currency that uses
     * it; naming a later constant is an illegal forward reference. The rate is fixed once, at
     * class load: AED = 1192.95 × 3.6725 ≈ 4381.11. Editing a base's rate therefore moves every
     * currency derived from it.
     */
    private Currency (Currency base, double baseRate, int digits, HistoryRange range) {
        this.base = base;
        this.baseRate = baseRate;
        this.digits = digits;
        // Calculate rate from the base currency's rate and the fixed base rate
        this.rate = base.getRate() * baseRate;
        this.range = range;
    }

    /**
     * Returns the same literal on every call and never reads the clock, so it changes only when
     * edited by hand.
     */
    public static long getBuildTime() {
        return 1279450845173L;
    }

    // Derived currencies have a base currency.
    public boolean isDerived() {
        return base != null;
    }

    /**
     * Null unless the constant was declared with a base, as in the derived block.
     */
    public Currency getBase() {
        return base;
    }

    /**
     * Units of this currency per one unit of its base, for example 3.6725 AED per USD; it is 0 for
     * non-derived currencies.
     */
    public double getBaseRate() {
        return baseRate;
    }

    /**
     * The code is the constant's identifier, so renaming a constant changes the code it reports.
     */
    public String getCode() {
        return name();
    }

    public int getDigits() {
        return digits;
    }

    public double getRate() {
        return rate;
    }

    /**
     * Amount of XAU per one unit of this currency: for USD, 1 / 1192.95 ≈ 0.000838; for XAU it is
     * 1.0.
     */
    public double getInverseRate() {
        return 1.0 / rate;
    }

    public HistoryRange getRange() {
        return range;
    }

    @Override
    public String toString() {
        // Same as getCode, so string output and code never differ.
        return name();
    }



}
