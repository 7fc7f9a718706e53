/*
 * Positive-button handler for the rate dialog that dismisses it first, then runs its rate
 * callback.
 */
package app.ui.dialog;

import android.view.View;

public final class DialogActionListener implements View.OnClickListener {
    public final RateDialog dialog;

    public DialogActionListener(RateDialog rateDialog) {
        this.dialog = rateDialog;
    }

    @Override
    public final void onClick(View view) {
        RateDialog dialog = this.dialog;
        dialog.dismiss();
        dialog.getOnRate().invoke();
    }
}
