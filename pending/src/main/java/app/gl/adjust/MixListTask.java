package app.gl.adjust;

import java.util.List;

/**
 * Applies mix and value lists to the renderer and redraws, without rebuilding the shader.
 */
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
        b.v.c.j_2.e(imageGLView, "this$0");
        b.v.c.j_2.e(list, "$mixList");
        // Both lists must be non-null before they reach the renderer.
        b.v.c.j_2.e(list2, "$valueList");

        imageGLView.renderer.applyMixValues(list, list2);
        imageGLView.requestRender();
    }
}
