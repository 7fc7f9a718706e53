/*
 * Sizes a new GL image view, adds it to the fragment's image container, and hands it the bitmap,
 * image path and orientation from the edit state. The view is fitted inside a box of window width
 * by the container's measured height, keeping the image's aspect ratio, and is centered. run()
 * reads the measured height, so it must run after the container has been measured; before that,
 * the height is 0. Filter reapplication is launched last, after the renderer has its image.
 */
package app.editimage;

import android.graphics.Bitmap;
import android.view.Gravity;
import android.widget.FrameLayout;

import app.databinding.EditImageBaseBinding;
import app.gl.adjust.ImageGLView;
import app.gl.adjust.ImageRenderer;
import e.util.BitmapUtilsKt;
import kotlin.jvm.internal.Intrinsics;

public final class ImageSetupRunnable implements Runnable {

  public final EditImageFragment fragment;
  /**
   * When true, run() ends by launching the selected-filter reapply coroutine.
   */
  public final boolean reapplyFilter;
  /**
   * Bitmap for the renderer; it is stored only when the edit state has an image path.
   */
  public final Bitmap bitmap;

  public ImageSetupRunnable(EditImageFragment fragment, boolean reapplyFilter, Bitmap bitmap) {
    this.fragment = fragment;
    this.reapplyFilter = reapplyFilter;
    this.bitmap = bitmap;
  }

  @Override
  public final void run() {
    final EditImageFragment fragment = this.fragment;
    final Bitmap bitmap = this.bitmap;
    Intrinsics.checkNotNullParameter(fragment, "this$0");
    int screenWidth = BitmapUtilsKt.getWindowWidth(fragment.requireContext());
    EditImageBaseBinding binding = fragment.getBinding();
    Intrinsics.checkNotNull(binding);
    int screenHeight = binding.imageContainer.getMeasuredHeight();
    // Image width over height in float; for example, 4000x3000 gives 1.333.
    float ratio = (float) fragment.getEditState().getWidth() / fragment.getEditState().getHeight();
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(screenWidth, screenHeight);

    // more width than container
    if (ratio > ((float) screenWidth / screenHeight)) {
      // Image is wider than the box, so fill the width and scale the height. Example: a 1080x1500
      // box (ratio 0.72) with ratio 1.333 gives 1080x810.
      params.width = screenWidth;
      params.height = (int) ((float) screenWidth / ratio);
    } else {
      // Fill the height instead. Example: ratio 0.5 in the same 1080x1500 box gives 750x1500.
      params.height = screenHeight;
      params.width = (int) ((float) screenHeight * ratio);
    }

    params.gravity = Gravity.CENTER;

    // A new view is created on each run and stored on the fragment, where the compare, reset and
    // save listeners read it.
    fragment.glRenderer = new ImageGLView(fragment.requireContext(), null, 2);
    ImageGLView glRenderer = fragment.glRenderer;
    Intrinsics.checkNotNull(glRenderer);
    glRenderer.setLayoutParams(params);
    EditImageBaseBinding binding2 = fragment.getBinding();
    if (binding2 != null) {
      FrameLayout container = binding2.imageContainer;
      if (container != null) {
        // Skipped when the binding is gone; the view is then created but never shown.
        container.addView(fragment.glRenderer);
      }
    }

    String path = fragment.getEditState().getImagePath();
    // With a null path, the renderer gets no bitmap, path or orientation.
    if (path != null) {
      ImageGLView glRenderer2 = fragment.glRenderer;
      if (glRenderer2 != null) {
        float targetSize = fragment.getEditState().getOrientation();
        Intrinsics.checkNotNullParameter(path, "path");
        ImageRenderer renderer = glRenderer2.renderer;
        renderer.bitmap = bitmap;
        renderer.imagePath = path;
        renderer.orientation = targetSize;
      }
    }
    // The selected filter is reapplied only when asked, as a coroutine tied to the edit state.
    if (reapplyFilter) {
      ReapplyFilterCoroutineKt.launchReapplySelectedFilter(fragment);
    }
  }
}
