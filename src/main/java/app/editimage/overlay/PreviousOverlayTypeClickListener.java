package app.editimage.overlay;

import android.view.View;

/**
 * Starts the previous overlay type job; TypeScrollAction runs once it finishes.
 */
public final class PreviousOverlayTypeClickListener implements View.OnClickListener {

    public final OverlayFragment owner;

    public PreviousOverlayTypeClickListener(OverlayFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(View it) {
        final OverlayFragment fragment = this.owner;

        final OverlayViewModel viewModel = fragment.getViewModel();
        TypeScrollAction onDone = new TypeScrollAction(fragment);
        // Runs the type change in the view model's coroutine scope
        PreTypeSuspendKt.launchPreType(viewModel, onDone);
    }
}
