package net.torvitec.exchanger.activity;

import android.view.View;

class ChartClickListener implements View.OnClickListener {

    final ChartActivity owner;

    ChartClickListener(ChartActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A tap on the chart opens the ranges, types and Invert.
        owner.openOptionsMenu();
    }
}
