/*
 * Shows a historical exchange-rate chart for a base/quote currency pair read from the launching
 * intent's "base" and "quote" extras. onCreate starts with a five-day line chart and a blank
 * placeholder image, then calls loadChart. loadChart runs a ChartLoadTask behind a cancelable
 * progress dialog. Each options-menu choice changes the pair order, the range or the chart type
 * and then reloads. fetchDrawable and fetchContent turn a URL into a Drawable.
 */
package net.torvitec.exchanger.activity;

import android.app.ProgressDialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import net.torvitec.exchanger.currency.ChartRange;
import net.torvitec.exchanger.currency.ChartType;
import net.torvitec.exchanger.currency.Currency;
import net.torvitec.exchanger.currency.HistoryRange;
import net.torvitec.exchanger.nonfree.R;

public class ChartActivity extends BaseActivity {
    /**
     * The pair, range and type describe the chart on screen, and each handled menu choice changes
     * one of them before loadChart runs.
     */
    protected Currency baseCurrency;
    protected Currency quoteCurrency;
    protected ChartRange range;
    protected ChartType chartType;
    /**
     * Holds the latest task so that the next load can cancel it; it is null until the first load.
     */
    protected ChartLoadTask loadTask = null;

    ProgressDialog progressDialog = null;

    private void loadChart() {
        // cancel(true) asks the earlier task to stop, interrupting it if it is running, so a new
        // range or pair does not race an older request.
        if (loadTask != null) {
            loadTask.cancel(true);
        }

        progressDialog = ProgressDialog.show(this, "",
                getResources().getString(R.string.LoadingChartMessage),
                true);

        // If the user backs out of the dialog, ProgressCancelListener is called with this
        // activity.
        progressDialog.setCancelable(true);
        progressDialog.setOnCancelListener(new ProgressCancelListener(this));
        loadTask = new ChartLoadTask(this);
        loadTask.execute();
    }

    final Drawable fetchDrawable(String urlString) {
        Drawable drawable = null;
        InputStream is = null;

        try {
            is = (InputStream) fetchContent(urlString);
            drawable = Drawable.createFromStream(is, "src");
        } catch (MalformedURLException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
        }
        // On a malformed URL or a read failure the stack trace is printed and null is returned, so
        // callers must handle a null Drawable.
        return drawable;
    }

    /**
     * Builds a title such as "<chart name> (EUR/USD)" with the base code first, so it reflects a
     * swap made through the invert item.
     */
    void updateTitle() {
        StringBuilder sb = new StringBuilder();

        sb.append(getResources().getString(R.string.ChartActivityName));
        sb.append(" (");
        sb.append(baseCurrency.getCode());
        sb.append("/");
        sb.append(quoteCurrency.getCode());
        sb.append(")");

        setTitle(sb.toString());
    }

    /**
     * This is protected, so subclasses can override the network read; new URL throws
     * MalformedURLException for a badly formed string.
     */
    protected Object fetchContent(String urlString) throws IOException {
        return new URL(urlString).getContent();
    }

    @Override
    public void onCreate(Bundle icicle) {
        super.onCreate(icicle);

        // Every new screen starts at five days, and that range stays visible even when the menu
        // hides the longer ones.
        range = ChartRange.FIVE_DAYS;
        chartType = ChartType.LINE;

        String baseCode = getIntent().getStringExtra("base");
        baseCurrency = Currency.valueOf(baseCode);

        String quoteCode = getIntent().getStringExtra("quote");
        quoteCurrency = Currency.valueOf(quoteCode);

        setContentView(R.layout.activity_chart);
        trackScreen("Chart Screen");

        ImageView view = (ImageView)findViewById(R.id.HistoricalChartImageView);
        view.setImageResource(R.drawable.blank_chart);
        view.setOnClickListener(new ChartClickListener(this));

        loadChart();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.currency_chart_actions, menu);

        // Longer ranges are hidden when either currency only has five days of history
        boolean disabledChart = baseCurrency.getRange() == HistoryRange.FIVE_DAYS || quoteCurrency.getRange() == HistoryRange.FIVE_DAYS;
        if (disabledChart) {
            menu.findItem(R.id.ChartRangeThreeMonthsMenuItem).setVisible(false);
            menu.findItem(R.id.ChartRangeSixMonthsMenuItem).setVisible(false);
            menu.findItem(R.id.ChartRangeOneYearMenuItem).setVisible(false);
            menu.findItem(R.id.ChartRangeTwoYearsMenuItem).setVisible(false);
            menu.findItem(R.id.ChartRangeFiveYearsMenuItem).setVisible(false);
            menu.findItem(R.id.ChartRangeMaxYearsMenuItem).setVisible(false);
        }

        // Returning true makes the menu display.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.InvertChartMenuItem:
                Currency tempCurrency = baseCurrency;
                baseCurrency = quoteCurrency;
                quoteCurrency = tempCurrency;

                // The swapped codes are written back into the intent so that onCreate, which reads
                // these extras, rebuilds the inverted pair if the activity is recreated.
                getIntent().putExtra("base", baseCurrency.getCode());
                getIntent().putExtra("quote", quoteCurrency.getCode());
                break;

            case R.id.ChartRangeOneDayMenuItem:
                range = ChartRange.ONE_DAY;
                break;

            case R.id.ChartRangeFiveDaysMenuItem:
                range = ChartRange.FIVE_DAYS;
                break;

            case R.id.ChartRangeThreeMonthsMenuItem:
                range = ChartRange.THREE_MONTHS;
                break;

            case R.id.ChartRangeSixMonthsMenuItem:
                range = ChartRange.SIX_MONTHS;
                break;

            case R.id.ChartRangeOneYearMenuItem:
                range = ChartRange.ONE_YEAR;
                break;

            case R.id.ChartRangeTwoYearsMenuItem:
                range = ChartRange.TWO_YEARS;
                break;

            case R.id.ChartRangeFiveYearsMenuItem:
                range = ChartRange.FIVE_YEARS;
                break;

            case R.id.ChartRangeMaxYearsMenuItem:
                range = ChartRange.MAX_YEARS;
                break;

            case R.id.BarChartMenuItem:
                chartType = ChartType.BAR;
                break;

            case R.id.LineChartMenuItem:
                chartType = ChartType.LINE;
                break;

            case R.id.CandleChartMenuItem:
                chartType = ChartType.CANDLE;
                break;

            // Unhandled items return here without reloading the chart.
            default:
                return true;
        }

        // Every handled item reaches this single reload, so changing the chart type keeps the
        // current range and pair, and changing the range keeps the type.
        loadChart();
        return true;
    }
}
