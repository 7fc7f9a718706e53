package app.screen.gallery

import androidx.fragment.app.activityViewModels
import androidx.recyclerview.widget.GridLayoutManager
import app.base.ViewUtils
import app.databinding.MediaBaseBinding
import app.model.editor.MediaInfo
import app.ui.base.BaseBindingFragment
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.gallery.GalleryVM

/** Grid of the selected album's media in the gallery sheet; a tapped item goes to onMediaSelected. */
class MediaFragment : BaseBindingFragment<MediaBaseBinding>() {

    var adapter: GalleryAdapter? = null
    /**
     * Set only by newInstance, before initViews copies it into the adapter.
     */
    private var onMediaSelected: ((MediaInfo?) -> Unit)? = null

    private val viewModel by activityViewModels<GalleryVM>()

    override fun getLayoutId(): Int = R.layout.fragment_media_and_album

    override fun initViews() {
        // The adapter gets the function held at this moment, so reassigning onMediaSelected later
        // does not reach it.
        adapter = GalleryAdapter().apply { itemClickListener = onMediaSelected }
        binding?.mediaRecycler?.apply {
            layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
            adapter = this@MediaFragment.adapter
        }
        // No selected key, or no entry for it, gives null here.
        val mediaInfos = viewModel.selectedKey?.let { viewModel.itemsByKey[it] }
        adapter?.updateItems(mediaInfos)
        // The empty text shows for both a null and an empty list.
        binding?.noDataText?.let { ViewUtils.setVisible(it, mediaInfos.isNullOrEmpty()) }
    }

    companion object {
        const val SPAN_COUNT = 3

        fun newInstance(onSelect: (MediaInfo?) -> Unit): MediaFragment {
            return MediaFragment().apply { onMediaSelected = onSelect }
        }
    }
}
