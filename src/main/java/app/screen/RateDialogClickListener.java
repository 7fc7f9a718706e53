/*
 * Click listener that creates the activity's rate dialog on first click, with rate and close
 * actions, and stores it on the activity. Each click then toggles the dialog between shown and
 * dismissed.
 */
package app.screen;

import android.app.Dialog;
import android.view.View;

import app.ui.dialog.RateDialog;

import com.alvedex.retrocam.vintagecamera.screen.MainActivity;

public final class RateDialogClickListener implements View.OnClickListener {

    public RateDialogClickListener(MainActivity activity) {
        super();
        this.activity = (activity);
    }

    @Override
    public final void onClick(View v) {
        filterDialogListener(activity,v);
    }
    private static void filterDialogListener(MainActivity activity, View view) {
        // Built only when the activity has no rate dialog yet; later clicks reuse the same
        // instance.
        if (activity.rateDialog == null) {
            activity.rateDialog = new RateDialog(activity, new RateAppAction(activity),
                    new CloseAppAction(activity));
        }
        Dialog dialog = activity.rateDialog;
        // A showing dialog is dismissed and a hidden one is shown, so two clicks return it to its
        // starting state.
        if (!dialog.isShowing()) {
            Dialog current = activity.rateDialog;
            if (current != null) {
                current.show();
            }
        } else {
            Dialog current = activity.rateDialog;
            if (current != null) {
                current.dismiss();
            }
        }
    }
    public final MainActivity activity;
}
