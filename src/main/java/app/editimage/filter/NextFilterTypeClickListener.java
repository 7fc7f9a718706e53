/*
 * Steps to the next filter type. It starts a coroutine job on the view model through
 * NextTypeCoroutineKt, with a FilterTypeScroll built on the fragment as the action to run
 * afterward.
 */
package app.editimage.filter;

import android.view.View;

public final class NextFilterTypeClickListener implements View.OnClickListener {

    public final FilterFragment owner;

    public NextFilterTypeClickListener(FilterFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        final FilterFragment fragment = this.owner;
        final FilterVM viewModel = fragment.getViewModel();
        // The callback holds the fragment so it can scroll its list once the view model finishes.
        FilterTypeScroll onDone = new FilterTypeScroll(fragment);
        // Runs the type change in the view model's coroutine scope
        NextTypeCoroutineKt.launchNextType(onDone, viewModel);
    }
}
