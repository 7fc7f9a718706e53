/*
 * Cancel-button handler for the rate dialog that dismisses it, then runs its cancel callback, in
 * the same order as DialogActionListener.
 */
package app.ui.dialog;

import android.view.View;

public final class DialogSecondaryListener implements View.OnClickListener {
    public final RateDialog dialog;

    public DialogSecondaryListener(RateDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public final void onClick(View view) {
        RateDialog dialog = this.dialog;
        dialog.dismiss();
        dialog.getOnCancel().invoke();
    }
}
