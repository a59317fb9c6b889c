/*
 * Handles a quick-start dialog button. It cancels the dialog and then asks the owner's activity to
 * show its about screen.
 */
package net.torvitec.exchanger.ui;

import android.content.DialogInterface;

class AboutClickListener implements DialogInterface.OnClickListener {

    final QuickStartDialog owner;

    AboutClickListener(QuickStartDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
        owner.activity.showAbout();
    }
}
