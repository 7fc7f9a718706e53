/*
 * Pushes new mix and value lists to the owner's renderer and requests a redraw. It does not touch
 * filterMap or rebuild the GL program, so the mix shader already in place keeps being used;
 * MixColorTask is the task that rebuilds.
 */
package app.gl.adjust;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;

public final class MixListTask implements Runnable {
    public final ImageGLView owner;
    public final List mixList;
    public final List valueList;

    public MixListTask(ImageGLView owner, List mixList, List valueList) {
        this.owner = owner;
        this.mixList = mixList;
        this.valueList = valueList;
    }

    @Override
    public final void run() {
        ImageGLView imageGLView = owner;
        List list = mixList;
        List list2 = valueList;
        Intrinsics.checkNotNullParameter(imageGLView, "this$0");
        Intrinsics.checkNotNullParameter(list, "$mixList");
        Intrinsics.checkNotNullParameter(list2, "$valueList");

        imageGLView.renderer.applyMixValues(list, list2);
        imageGLView.requestRender();
    }
}
