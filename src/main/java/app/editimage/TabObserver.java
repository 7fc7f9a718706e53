/*
 * Reacts to a new EditTab value by switching the fragment's tabs.
 */
package app.editimage;

import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;

public final class TabObserver implements Observer {

  public final EditImageFragment fragment;

  public TabObserver(EditImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onChanged(final Object obj) {
    final EditImageFragment fragment = this.fragment;
    final EditImageFragment.EditTab tab = (EditImageFragment.EditTab) obj;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    // Switches the previous mode off first (false), then the new tab on (true); both calls run on
    // every change.
    fragment.switchTab(fragment.getEditState().getPreviousMode(), false);
    fragment.switchTab(tab, true);
  }
}
