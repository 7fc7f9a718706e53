package app.camera

import android.hardware.camera2.CameraManager
import app.camera.mix.CameraInfo

/** Every camera the manager reports, in its id order. */
fun listCameras(cameraManager: CameraManager): ArrayList<CameraInfo> =
    cameraManager.cameraIdList.mapTo(ArrayList()) { CameraInfo(it) }
