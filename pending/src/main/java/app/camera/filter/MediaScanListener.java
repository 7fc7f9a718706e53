package app.camera.filter;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity;

/**
 * After a saved file is scanned, launches ScanCompletedTask in a scope derived from the activity
 * with the scanned uri.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CameraActivity activity;

    public MediaScanListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onScanCompleted(String str, Uri uri) {
        CameraActivity activity = this.activity;
        l.a.a0 scope = e.i.b.g_2.F(activity.I());
        // The trailing 2 and null are default-argument bookkeeping for the launch call.
        b.a.a.a.v0.m.n1.c.Q(scope, l.a.w1.l_2.c_3, null, new ScanCompletedTask(activity, uri, null), 2, null);
    }
}
