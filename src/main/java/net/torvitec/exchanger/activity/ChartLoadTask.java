package net.torvitec.exchanger.activity;

import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.widget.ImageView;

import net.torvitec.exchanger.nonfree.R;
import net.torvitec.exchanger.ui.ChartUrlBuilder;

/**
 * Fetches the chart of the owner's pair, range and type; a cancelled task shows nothing.
 */
class ChartLoadTask extends AsyncTask<Void, Void, Drawable> {

    final ChartActivity owner;

    ChartLoadTask(ChartActivity owner) {
        this.owner = owner;
    }

    @Override
    protected Drawable doInBackground(Void... params) {
        String url = new ChartUrlBuilder().buildUrl(owner.baseCurrency, owner.quoteCurrency,
                owner.range, owner.chartType);
        return owner.fetchDrawable(url);
    }

    @Override
    protected void onPostExecute(Drawable drawable) {
        owner.progressDialog.dismiss();

        if (drawable == null) {
            owner.showError(null);
        } else {
            ImageView view = (ImageView) owner.findViewById(R.id.HistoricalChartImageView);
            view.setImageDrawable(drawable);
            owner.updateTitle();
        }
    }
}
