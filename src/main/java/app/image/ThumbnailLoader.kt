package app.image

import android.widget.ImageView
import com.bumptech.glide.Glide

/** Loads a picture (Uri, path or url) into an ImageView with Glide, decoded at the given size. */
object ThumbnailLoader {
    @JvmStatic
    fun load(view: ImageView, src: Any?, size: Int) {
        Glide.with(view).load(src).override(size).into(view)
    }
}
