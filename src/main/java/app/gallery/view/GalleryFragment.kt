/*
 * A full-height bottom sheet that loads image or video media and hosts the media list. initViews
 * wires the sheet behavior and buttons, stretches the root to the screen height, and then starts
 * loadGallery. Only when loading ends is the media fragment created and added to the container.
 * The selection handlers work through this fragment's public fields.
 */
package app.gallery.view

import android.util.DisplayMetrics
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.activityViewModels
import app.databinding.GalleryBaseBinding
import app.model.editor.MediaInfo
import app.screen.gallery.MediaFragment
import app.ui.album.MediaAlbumFragment
import app.ui.base.BaseBottomSheetFragment
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.gallery.GalleryVM
import com.google.android.material.bottomsheet.BottomSheetBehavior

class GalleryFragment : BaseBottomSheetFragment<GalleryBaseBinding, GalleryVM>() {
    private var bottomSheetBehavior: BottomSheetBehavior<*>? = null
    var albumFragment: MediaAlbumFragment? = null
    var mediaFragment: MediaFragment? = null
    var onItemSelected: ((MediaInfo) -> Unit)? = null
    /**
     * activityViewModels shares one GalleryVM with the activity, so the loaders and
     * AlbumSelectedHandler read the same itemsByKey.
     */
    val viewModel: GalleryVM by activityViewModels()

    private val sheetCallback = BottomSheetCallback()

    override fun initViews() {
        // The behavior is attached to the sheet container, so the root's parent is used rather
        // than the root itself.
        val bottomSheet = binding!!.root.parent as View
        bottomSheetBehavior = BottomSheetBehavior.from(bottomSheet)
        bottomSheetBehavior?.addBottomSheetCallback(sheetCallback)

        binding?.albumText?.setOnClickListener(AlbumButtonListener(this))
        binding?.cancelButton?.setOnClickListener(DismissListener(this))

        // Stretch the sheet content to the full screen height
        val layout = binding?.root as? ConstraintLayout
        val params = layout?.layoutParams
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)
        params?.height = displayMetrics.heightPixels
        layout?.layoutParams = params

        // Any KEY_STATE other than STATE_VIDEO, including a missing argument, loads images.
        val state: String =
            if (arguments?.getString("KEY_STATE") == "STATE_VIDEO") "VIDEO" else "IMAGE"

        loadGallery(viewModel, state) {
            // An existing MediaFragment is reused rather than building a new one.
            if (mediaFragment == null) {
                mediaFragment = MediaFragment.newInstance(MediaSelectedHandler(this))
            }
            val fragment = mediaFragment!!
            addFragmentToContainer(
                R.id.flGalleryContainer,
                fragment,
                MediaFragment::class.simpleName ?: "MediaFragment",
                addToBackStack = true
            )
        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_gallery

    companion object {
        const val INITIAL_POSITION = 0
    }
}
