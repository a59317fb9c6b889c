package net.torvitec.exchanger.currency;

// Chart (history data) availability range of a currency.
public enum HistoryRange {
    /**
     * These are three levels, distinct from ChartRange even where the names match.
     */
    NOT_AVAIL,
    FIVE_DAYS,
    MAX_YEARS
}
