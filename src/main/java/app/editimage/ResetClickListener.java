/*
 * Leaves the editor. It queues a ReleaseGlTask on the GL view when one exists, then pops the
 * fragment back stack.
 */
package app.editimage;

import android.view.View;

import app.gl.adjust.ImageGLView;
import app.gl.adjust.ReleaseGlTask;
import kotlin.jvm.internal.Intrinsics;

public final class ResetClickListener implements View.OnClickListener {

  public final EditImageFragment fragment;

  public ResetClickListener(EditImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    final EditImageFragment fragment = this.fragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    final ImageGLView glRenderer = fragment.glRenderer;
    if (glRenderer != null) {
      // The task is only handed to queueEvent; popBackStack follows at once, and it still runs
      // when no GL view exists.
      glRenderer.queueEvent(new ReleaseGlTask(glRenderer));
    }
    fragment.popBackStack();
  }
}
