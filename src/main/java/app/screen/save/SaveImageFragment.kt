package app.screen.save

import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import androidx.fragment.app.viewModels
import app.databinding.SaveImageBinding
import app.ui.base.BaseFragmentWithDialogs
import com.alvedex.retrocam.vintagecamera.R
import java.io.File

/**
 * The save screen for a captured photo when auto-save is off: shows the bitmap and saves it, shares
 * it (saving first when needed) or goes back.
 */
class SaveImageFragment : BaseFragmentWithDialogs<SaveImageBinding, SaveImageVM>() {
    /**
     * Set by whoever opens the screen before initViews; setImageBitmap(null) leaves the preview
     * empty.
     */
    @JvmField
    var bitmap: Bitmap? = null

    val viewModel: SaveImageVM by viewModels()

    override fun getLayoutId(): Int = R.layout.fragment_save_image

    override fun initViews() {
        binding?.previewImage?.setImageBitmap(bitmap)
        binding?.previewBackImage?.setOnClickListener(BackListener(this))
        binding?.saveImage?.setOnClickListener(SaveToastListener(this))
        binding?.shareImage?.setOnClickListener(SaveOrShareListener(this))
    }

    /** Opens the share chooser for the saved image (a content uri string, or a file path below Q). */
    fun shareImage(path: String) {
        // Only the content: prefix is checked; any other string is treated as a file path.
        val uri = if (path.startsWith("content:")) Uri.parse(path) else Uri.fromFile(File(path))
        val intent = Intent(Intent.ACTION_SEND)
            .setType("image/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // The user picks the app each time; a null title uses the system's default chooser title.
        startActivity(Intent.createChooser(intent, null))
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
