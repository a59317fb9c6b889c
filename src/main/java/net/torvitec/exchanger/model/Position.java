/*
 * Models an amount in a base currency plus an ordered list of rates to other currencies. Each rate
 * values the amount through its manual memory when set, or else through the matching stored quote
 * in the portfolio. Rates register the board as their listener, and every structural or amount
 * change fans out to board listeners. select rebases the whole board onto another currency,
 * rescaling the quotes, manual rates and amount while rate notifications are paused.
 */
package net.torvitec.exchanger.model;

import java.util.ArrayList;
import java.util.List;
import net.torvitec.exchanger.api.Amount;
import net.torvitec.exchanger.api.CurrencyRate;
import net.torvitec.exchanger.api.CurrencySelection;
import net.torvitec.exchanger.api.ForexBoard;
import net.torvitec.exchanger.api.Portfolio;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.listener.BoardListener;

public class Position implements ForexBoard {

    private Currency currency;

    private double amount;

    private List<CurrencyRate> rates;

    private Portfolio quoteStore;

    private List<BoardListener> listeners;

    /**
     * This flag is false only during select, so the many rate updates it triggers don't each raise
     * a board event.
     */
    private boolean notifyRateChanges;

    public Position(Currency currency, double amount, Portfolio quoteStore) {
        this.currency = currency;
        this.amount = amount;
        this.rates = new ArrayList<CurrencyRate>();
        this.quoteStore = quoteStore;
        this.listeners = new ArrayList<BoardListener>();
        this.notifyRateChanges = true;
    }

    @Override
    public double getExchangeRate(CurrencyRate rate) {
        return rate.hasMemory() ? rate.getMemory() : getAmountFor(rate).getExchangeRate();
    }

    @Override
    public Currency getBaseCurrency() {
        return currency;
    }

    @Override
    public Amount getAmountFor(CurrencySelection pair) {
        return quoteStore.getEntry(pair);
    }

    @Override
    public void setAmount(CurrencyRate rate, double newAmount) {

        // Set raw value
        if (rate.isSameCurrency()) {
            setAmount(newAmount);

            // Use the rate's own value
        } else if (rate.hasMemory()) {
            // Converts back to the base currency: with memory 1.1, entering 55 sets the amount to
            // 50.
            setAmount(newAmount / rate.getMemory());

            // Use the stored quote
        } else {

            Amount baseRate = getAmountFor(rate);
            if (baseRate == null || baseRate.isStale()) {
                // Without a usable quote the amount becomes NaN rather than keeping its old value.
                setAmount(Double.NaN);

            } else {
                setAmount(newAmount / baseRate.getExchangeRate());
            }
        }
    }

    @Override
    public void addListener(BoardListener listener) {
        listeners.add(listener);
    }

    public void setAmount(double amount) {
        this.amount = amount;
        notifyListeners();
    }

    @Override
    public CurrencyRate getRate(int index) {
        return rates.get(index);
    }

    @Override
    public double getTotal() {
        return amount;
    }

    @Override
    public double getInverseExchangeRate(CurrencyRate rate) {
        return rate.hasMemory() ? rate.getInverseMemory() : getAmountFor(rate).getInverseExchangeRate();
    }

    @Override
    public Portfolio getPortfolio() {
        return quoteStore;
    }

    @Override
    public void select(CurrencyRate forexRate) {

        notifyRateChanges = false;
        // The factor from the old base to the new one comes from the stored quote even if the rate
        // has a manual memory, e.g. 1.1 for EUR to USD.
        double rawAmount = getAmountFor(forexRate).getExchangeRate();

        for (Amount entry : quoteStore.getEntries()) {
            entry.setBaseCurrency(forexRate.getQuoteCurrency());
            // Each quote is re-expressed from the new base: EUR to GBP at 0.85 becomes USD to GBP
            // at 0.85 / 1.1 ≈ 0.773, and the selected pair's own quote becomes 1.
            entry.setValue(entry.getExchangeRate() / rawAmount);
        }

        // This is needed because the loop above changed the pair codes; without it, lookups by the
        // new codes miss.
        quoteStore.reindex();

        for (CurrencyRate forexParity : rates) {
            forexParity.setBaseCurrency(forexRate.getQuoteCurrency());

            if (forexParity.hasMemory()) {
                if (forexParity.isSameCurrency()) {
                    // A rate whose quote is now the new base would equal 1, so its memory is
                    // dropped.
                    forexParity.clear();

                } else {
                    forexParity.setMemory(forexParity.getMemory() / rawAmount);
                }
            }
        }

        currency = forexRate.getQuoteCurrency();
        // The amount moves to the new currency: 100 EUR at 1.1 becomes 110.
        amount *= rawAmount;
        notifyRateChanges = true;

        notifyListeners();
    }

    @Override
    public List<CurrencyRate> getCurrencies() {
        return rates;
    }

    @Override
    public double getValue(CurrencyRate rate) {
        if (rate.isSameCurrency()) {
            return amount;

        } else if (rate.hasMemory()) {
            return rate.getMemory() * amount;

        } else {
            Amount entry = getAmountFor(rate);
            // NaN when the quote is missing or stale, e.g. a freshly added empty TimedQuote.
            return entry == null || entry.isStale() ? Double.NaN : entry.getExchangeRate() * amount;
        }
    }

    @Override
    public void add(CurrencyRate currencyRate) {

        // add an empty quote only if the pair is missing
        if (!quoteStore.contains(currencyRate)) {
            // An empty TimedQuote stays stale until a rate is set, so getValue reports NaN for
            // this pair until then.
            Amount entry = new TimedQuote(currencyRate.getBaseCurrency(), currencyRate.getQuoteCurrency());
            quoteStore.addEntry(entry);
        }
        rates.add(currencyRate);
        // Registering lets the rate's own changes reach board listeners through onRateChanged.
        currencyRate.addListener(this);

        notifyListeners();
    }

    @Override
    public void remove(CurrencyRate currencyRate) {
        // The shared quote entry stays in the portfolio.
        currencyRate.removeListener(this);
        rates.remove(currencyRate);
        notifyListeners();
    }

    @Override
    public void moveUp(CurrencyRate currencyRate) {
        // Moves the rate one place toward the front; the first item stays put. An absent rate
        // gives -1, and rates.remove(-1) throws.
        int index = rates.indexOf(currencyRate);
        if (index == 0) {
            return;
        }

        // Perform the move
        rates.remove(index);
        rates.add(index - 1, currencyRate);

        // Notify listeners
        notifyListeners();
    }

    @Override
    public void moveDown(CurrencyRate currencyRate) {
        int index = rates.indexOf(currencyRate);
        // The last rate stays where it is.
        if (index == rates.size() - 1) {
            return;
        }

        // Perform the move
        rates.remove(index);
        rates.add(index + 1, currencyRate);

        // Notify listeners
        notifyListeners();
    }

    @Override
    public void onRateChanged(CurrencyRate currencyRate) {
        if (notifyRateChanges) {
            notifyListeners();
        }
    }

    public void notifyListeners() {
        for (BoardListener listener : listeners) {
            listener.onBoardChanged(this);
        }
    }
}
