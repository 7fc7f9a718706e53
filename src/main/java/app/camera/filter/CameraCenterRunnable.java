/*
 * Runnable that centres the first filter item in the camera activity's filter list, then attaches
 * a LinearSnapHelper so flings settle on an item. Each step rereads the binding and treats a
 * missing binding, list or first child as width zero.
 */
package app.camera.filter;

import android.view.View;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import app.databinding.ActivityCameraBinding;

import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity;

public final class CameraCenterRunnable implements Runnable {
    public final CameraActivity activity;

    public CameraCenterRunnable(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void run() {
        CameraActivity activity = this.activity;
        ActivityCameraBinding binding = activity.getBinding();
        RecyclerView filterList;
        int listWidth;
        // Widths read before layout are 0, so an early run gives offset 0 and no shift.
        if (binding != null && (filterList = binding.filterList) != null) {
            listWidth = filterList.getWidth();
        } else {
            listWidth = 0;
        }
        ActivityCameraBinding binding2 = activity.getBinding();
        RecyclerView filterList2;
        View firstChild;
        int childWidth;
        if (binding2 != null && (filterList2 = binding2.filterList) != null && (firstChild = filterList2.getChildAt(0)) != null) {
            childWidth = firstChild.getWidth();
        } else {
            childWidth = 0;
        }
        // Shift the list so the first item sits in the middle
        int offset = (listWidth - childWidth) / 2;
        ActivityCameraBinding binding3 = activity.getBinding();
        if (binding3 != null) {
            RecyclerView filterList3 = binding3.filterList;
            if (filterList3 != null) {
                // A negative dx moves content rightwards; e.g. list 1080 px and child 200 px give
                // offset 440, so scrollBy(-440, 0) puts the child at 440..640.
                filterList3.scrollBy(-offset, 0);
            }
        }
        SnapHelper snapHelper = new LinearSnapHelper();
        ActivityCameraBinding binding4 = activity.getBinding();
        // A fresh helper given a null list (binding gone) has nothing to attach to.
        snapHelper.attachToRecyclerView(binding4 == null ? null : binding4.filterList);
    }
}
