package app.camera.filter;

import android.media.MediaScannerConnection;
import android.net.Uri;

import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity;

/**
 * After a saved file is scanned, launches RecentThumbnailJob in a scope derived from the activity
 * with the scanned uri.
 */
public final class MediaScanListener implements MediaScannerConnection.OnScanCompletedListener {
    public final CameraActivity activity;

    public MediaScanListener(CameraActivity cameraActivity) {
        this.activity = cameraActivity;
    }

    @Override
    public final void onScanCompleted(String path, Uri uri) {
        CameraActivity activity = this.activity;
        RecentThumbnailJobKt.launchRecentThumbnail(activity, uri);
    }
}
