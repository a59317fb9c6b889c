package net.torvitec.exchanger.activity;

import android.support.v7.widget.Toolbar;
import android.view.View;

class ChartClickListener implements View.OnClickListener {

    final ChartActivity owner;

    ChartClickListener(ChartActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        // A tap on the chart opens the ranges, types and Invert. AppCompat keeps the options menu
        // in its action bar's overflow, which Activity.openOptionsMenu() does not open.
        Toolbar actionBar = (Toolbar) owner.findViewById(android.support.v7.appcompat.R.id.action_bar);
        if (actionBar == null || !actionBar.showOverflowMenu()) {
            owner.openOptionsMenu();
        }
    }
}
