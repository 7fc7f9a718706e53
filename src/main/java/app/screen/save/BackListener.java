/*
 * Leaves the save screen: a tap calls popBackStack on the owning SaveImageFragment.
 */
package app.screen.save;

import android.view.View;

import app.ui.base.BaseFragmentWithDialogs;

import kotlin.jvm.internal.Intrinsics;

/** Goes back from the save screen by popping the back stack. */
public final class BackListener implements View.OnClickListener {
    public final SaveImageFragment owner;

    public BackListener(SaveImageFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        // Holding the owner as BaseFragmentWithDialogs is enough, because only popBackStack is
        // called on it.
        final BaseFragmentWithDialogs fragment = owner;
        int flags = SaveImageFragment.DEFAULT_FLAG;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.popBackStack();
    }
}
