/*
 * Toggles a compare view on the GL image. A click flips the renderer's dirty flag and queues a
 * CompareOriginTask through the view's queueEvent. It then tints the compare icon with the accent
 * color while the flag is set, and white otherwise.
 */
package app.editimage;

import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.alvedex.retrocam.vintagecamera.R;

import app.databinding.EditImageBaseBinding;
import app.gl.adjust.CompareOriginTask;
import app.gl.adjust.ImageGLView;
import app.gl.adjust.ImageRenderer;
import kotlin.jvm.internal.Intrinsics;

public final class CompareClickListener implements View.OnClickListener {

  public final EditImageFragment fragment;

  public CompareClickListener(EditImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    final EditImageFragment fragment = this.fragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");

    // Stays false when the fragment has no GL view, so the icon is then tinted white.
    boolean dirty = false;
    final ImageGLView glRenderer = fragment.glRenderer;
    if (glRenderer != null) {
      ImageRenderer r = glRenderer.renderer;
      // Flipped before the task is queued, so the task finds the new value.
      r.dirty = !r.dirty;
      glRenderer.queueEvent(new CompareOriginTask(glRenderer));
      // Read back after the toggle so the tint follows the new state; for example, false becomes
      // true and the icon turns to the accent color.
      dirty = r.dirty;
    }
    EditImageBaseBinding binding = fragment.getBinding();
    if (binding != null) {
      ImageView icon = binding.compareIcon;
      if (icon != null) {
        // SRC_IN keeps the icon's shape and replaces its color with the chosen tint.
        icon.setColorFilter(ContextCompat.getColor(fragment.requireContext(), dirty ? R.color.colorAccent : R.color.white), PorterDuff.Mode.SRC_IN);
      }
    }
  }
}
