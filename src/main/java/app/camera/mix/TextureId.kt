package app.camera.mix

/**
 * A GL texture name and what it holds.
 */
class TextureId(@JvmField var id: Int, @JvmField var type: TextureType)
