/*
 * Click handler that puts the fragment's edit state into EFFECT mode. It does nothing else, and it
 * keeps only the fragment it was built with.
 */
package app.editimage;

import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class EffectClickListener implements View.OnClickListener {

  public final EditImageFragment fragment;

  public EffectClickListener(EditImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    final EditImageFragment fragment = this.fragment;
    // Throws if the captured fragment is null, before the mode is touched.
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    fragment.getEditState().setMode(EditImageFragment.EditTab.EFFECT);
  }
}
