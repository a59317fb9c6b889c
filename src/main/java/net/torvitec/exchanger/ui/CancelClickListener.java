/*
 * Handles the quick-start dialog's OK button. It only cancels the dialog, which dismisses it.
 */
package net.torvitec.exchanger.ui;

import android.content.DialogInterface;

class CancelClickListener implements DialogInterface.OnClickListener {

    final QuickStartDialog owner;

    CancelClickListener(QuickStartDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
