/*
 * Confirm handler for the ad preview dialog that requests dismissal before invoking its show-ads
 * callback.
 */
package app.ui.dialog;

import android.view.View;

public final class DialogConfirmListener implements View.OnClickListener {
    public final AdPreviewDialog dialog;

    public DialogConfirmListener(AdPreviewDialog adPreviewDialog) {
        this.dialog = adPreviewDialog;
    }

    @Override
    public final void onClick(View view) {
        AdPreviewDialog dialog = this.dialog;
        dialog.dismiss();
        dialog.getOnShowAds().invoke();
    }
}
