package app.camera.mix

/** One camera the device reports, by its camera2 id. */
class CameraInfo(val id: String)
