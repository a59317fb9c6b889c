/*
 * Builds the quick-start alert dialog for a ForexBoardActivity. OK just dismisses it, while About
 * dismisses it and opens the about screen. The activity field is package-visible so that
 * AboutClickListener can reach it through the owner.
 */
package net.torvitec.exchanger.ui;

import android.app.Dialog;

import net.torvitec.exchanger.activity.ForexBoardActivity;
import net.torvitec.exchanger.nonfree.R;

public class QuickStartDialog {

    ForexBoardActivity activity;

    public QuickStartDialog(ForexBoardActivity activity) {
        this.activity = activity;
    }

    public Dialog createDialog() {
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
        builder.setTitle(R.string.QuickStartTitle);
        builder.setMessage(R.string.QuickStartText);

        builder.setPositiveButton(
                activity.getResources().getText(R.string.OkButtonLabel),
                new CancelClickListener(this));

        builder.setNeutralButton(
                activity.getResources().getText(R.string.AboutButtonLabel),
                new AboutClickListener(this));

        return builder.create();
    }
}
