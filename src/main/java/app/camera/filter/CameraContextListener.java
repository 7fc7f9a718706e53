/*
 * Context-available callback that performs member injection into the camera activity at most once
 * per activity. It asks the owner for its generated component, casts it to CameraInjector and
 * injects into the owner cast to CameraActivity.
 */
package app.camera.filter;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import com.alvedex.retrocam.vintagecamera.screen.camera.CameraActivity;

public class CameraContextListener implements OnContextAvailableListener {
    public final BaseCameraActivity owner;

    public CameraContextListener(BaseCameraActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onContextAvailable(Context context) {
        BaseCameraActivity owner = this.owner;
        // The flag is set before injecting, so any later context callback on the same activity
        // skips injection.
        if (!owner.injected) {
            owner.injected = true;
            ((CameraInjector) owner.generatedComponent()).injectInto((CameraActivity) owner);
        }
    }
}
