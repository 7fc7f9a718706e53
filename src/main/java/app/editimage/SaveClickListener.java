/*
 * Starts saving the edited image. It shows a progress dialog, then queues a CaptureBitmapTask on
 * the GL view, which reports to a SaveBitmapLambda bound to the fragment.
 */
package app.editimage;

import android.view.View;

import app.gl.adjust.CaptureBitmapTask;
import app.gl.adjust.ImageGLView;
import kotlin.jvm.internal.Intrinsics;

public final class SaveClickListener implements View.OnClickListener {

  public final EditImageFragment fragment;

  public SaveClickListener(EditImageFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final void onClick(final View view) {
    final EditImageFragment fragment = this.fragment;
    Intrinsics.checkNotNullParameter(fragment, "this$0");

    // Shown before the GL view check, so it appears even when no capture is queued, and nothing
    // here dismisses it.
    fragment.showProgressDialog("Đang lưu ảnh...");
    ImageGLView glRenderer = fragment.glRenderer;
    if (glRenderer != null) {
      SaveBitmapLambda callback = new SaveBitmapLambda(fragment);
      Intrinsics.checkNotNullParameter(callback, "onResult");
      // The callback is given to the task, so the result arrives when the queued task runs, not
      // during this click.
      Runnable task = new CaptureBitmapTask(glRenderer, callback);
      glRenderer.queueEvent(task);
    }
  }
}
