/*
 * Leaves the video editor: a tap pops the back stack of the owning EditVideoFragment.
 */
package app.ui.editor.panel;

import android.view.View;

import app.ui.base.BaseFragmentWithDialogs;

import kotlin.jvm.internal.Intrinsics;

/** Goes back from the video editor by popping the back stack. */
public final class BackClickListener implements View.OnClickListener {
    public final EditVideoFragment owner;

    public BackClickListener(EditVideoFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View v) {
        final BaseFragmentWithDialogs fragment = owner;
        // Fails at once if the listener was built without an owner.
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        fragment.popBackStack();
    }
}
