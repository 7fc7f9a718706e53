package app.camera.filter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.ActivityCameraBinding;

import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity;

import e.u.c.h0;

/**
 * Scrolls the filter list so its first item is centred, then attaches a snap helper.
 */
public final class CameraCenterRunnable implements Runnable {
    public final CameraActivity activity;

    public CameraCenterRunnable(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void run() {
        CameraActivity activity = this.activity;
        ActivityCameraBinding binding = activity.binding;
        RecyclerView filterList;
        int listWidth;
        // Missing binding or list gives width 0, so the offset becomes 0 or negative.
        if (binding != null && (filterList = binding.rvFilters) != null) {
            listWidth = filterList.getWidth();
        } else {
            listWidth = 0;
        }
        ActivityCameraBinding binding2 = activity.binding;
        RecyclerView filterList2;
        View firstChild;
        int childWidth;
        // With no laid-out child the child width is 0 and the offset is half the list width.
        if (binding2 != null && (filterList2 = binding2.rvFilters) != null && (firstChild = filterList2.getChildAt(0)) != null) {
            childWidth = firstChild.getWidth();
        } else {
            childWidth = 0;
        }
        // Shift the list so the first item sits in the middle
        int offset = (listWidth - childWidth) / 2;
        ActivityCameraBinding binding3 = activity.binding;
        if (binding3 != null) {
            RecyclerView filterList3 = binding3.rvFilters;
            if (filterList3 != null) {
                filterList3.scrollBy(-offset, 0);
            }
        }
        // Attached after the scroll so snapping starts from the centred position; a null list is
        // passed through as is.
        h0 snapHelper = new e.u.c.v();
        ActivityCameraBinding binding4 = activity.binding;
        snapHelper.a(binding4 == null ? null : binding4.rvFilters);
    }
}
