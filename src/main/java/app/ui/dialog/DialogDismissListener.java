/*
 * Click handler that dismisses the ad preview dialog and invokes no callback of its own.
 */
package app.ui.dialog;

import android.view.View;

public final class DialogDismissListener implements View.OnClickListener {
    public final AdPreviewDialog dialog;

    public DialogDismissListener(AdPreviewDialog adPreviewDialog) {
        this.dialog = adPreviewDialog;
    }

    @Override
    public final void onClick(View view) {
        this.dialog.dismiss();
    }
}
