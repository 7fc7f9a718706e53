package app.cam.core.base.screen.helper

/** Type of MainActivity's ad helper slot; nothing calls into it. */
class AdHelper
