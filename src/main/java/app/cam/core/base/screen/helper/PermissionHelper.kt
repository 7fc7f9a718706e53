package app.cam.core.base.screen.helper

/** Type of MainActivity's permission helper slot; nothing calls into it. */
class PermissionHelper
