/*
 * Steps to the next overlay type. It launches a suspend job on the overlay view model through
 * NextTypeSuspendKt and passes a TypeChangeAction built on the fragment to run afterward.
 */
package app.editimage.overlay;

import android.view.View;

public final class NextOverlayTypeClickListener implements View.OnClickListener {

    public final OverlayFragment owner;


    public NextOverlayTypeClickListener(OverlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        final OverlayFragment fragment = this.owner;

        final OverlayViewModel viewModel = fragment.getViewModel();
        // The action is built before launch so the job can call it; launchNextType takes the view
        // model first, then the action.
        TypeChangeAction onDone = new TypeChangeAction(fragment);
        // Runs the type change in the view model's coroutine scope
        NextTypeSuspendKt.launchNextType(viewModel, onDone);
    }
}
