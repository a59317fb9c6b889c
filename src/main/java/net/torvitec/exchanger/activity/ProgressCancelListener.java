package net.torvitec.exchanger.activity;

import android.content.DialogInterface;

class ProgressCancelListener implements DialogInterface.OnCancelListener {

    final ChartActivity owner;

    ProgressCancelListener(ChartActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Cancelling the progress dialog stops the chart load.
        owner.loadTask.cancel(true);
    }
}
