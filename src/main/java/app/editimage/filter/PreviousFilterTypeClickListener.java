/*
 * Steps back to the previous filter type. It starts a coroutine job on the view model through
 * PreviousTypeCoroutineKt, with a FilterTypeBwScroll built on the fragment as the follow-up
 * action.
 */
package app.editimage.filter;

import android.view.View;

public final class PreviousFilterTypeClickListener implements View.OnClickListener {

    public final FilterFragment owner;

    public PreviousFilterTypeClickListener(FilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        final FilterFragment fragment = this.owner;

        final FilterVM viewModel = fragment.getViewModel();
        // The follow-up keeps a reference to the fragment so the list can be scrolled after the
        // view model finishes.
        FilterTypeBwScroll onDone = new FilterTypeBwScroll(fragment);
        // Runs the type change in the view model's coroutine scope
        PreviousTypeCoroutineKt.launchPreviousType(onDone, viewModel);
    }
}
