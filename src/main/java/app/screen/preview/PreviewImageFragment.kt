package app.screen.preview

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import app.databinding.PreviewImageBinding
import app.ui.base.BaseFragmentWithDialogs
import app.ui.base.BaseViewModel
import com.alvedex.retrocam.vintagecamera.R
import com.bumptech.glide.Glide
import e.util.showToast
import java.io.File

/** Shows the saved image (argument EXTRA_PATH) and shares it to Facebook, Instagram or any app. */
class PreviewImageFragment : BaseFragmentWithDialogs<PreviewImageBinding, BaseViewModel>() {

    @JvmField
    val facebookPackage = "com.facebook.katana"

    @JvmField
    val instagramPackage = "com.instagram.android"

    private var imagePath: String? = null

    override fun getLayoutId() = R.layout.fragment_preview_image

    override fun initViews() {
        // With no EXTRA_PATH argument this stays null, and shareImage then returns without doing
        // anything.
        imagePath = arguments?.getString("EXTRA_PATH")
        // The binding keeps the preview, Facebook, Instagram, more and back views in that order.
        binding?.previewImage?.let { Glide.with(this).load(imagePath).into(it) }
        binding?.facebookImage?.setOnClickListener(FacebookShareListener(this))
        binding?.instagramImage?.setOnClickListener(InstagramShareListener(this))
        binding?.moreImage?.setOnClickListener(ShareListener(this))
        binding?.previewBackImage?.setOnClickListener { popBackStack() }
    }

    fun shareImage(packageName: String?) {
        val path = imagePath ?: return
        val uri = if (path.startsWith("content://")) Uri.parse(path) else Uri.fromFile(File(path))
        val intent = Intent(Intent.ACTION_SEND).apply {
            type = "image/*"
            putExtra(Intent.EXTRA_STREAM, uri)
            // Lets the receiving app read a content uri that this app can read.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            // Without a package, any app that accepts an image can take the intent.
            if (packageName != null) setPackage(packageName)
        }
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            requireContext().showToast(getString(R.string.error_try_again))
        }
    }

    companion object {
        const val DEFAULT_FLAG = 0
    }
}
