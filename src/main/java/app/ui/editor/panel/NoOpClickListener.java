/*
 * A click listener that ignores every tap.
 */
package app.ui.editor.panel;

import android.view.View;

/**
 * Click handler that does nothing.
 */
public final class NoOpClickListener implements View.OnClickListener {
    /**
     * The class holds no state, so this one shared object can serve every view.
     */
    public static final NoOpClickListener INSTANCE = new NoOpClickListener();

    @Override
    public final void onClick(View v) {
    }
}
