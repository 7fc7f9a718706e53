/*
 * Hosts the album list: initViews builds an AlbumAdapter, attaches it to mediaRecycler with a
 * vertical LinearLayoutManager, then fills it through loadAlbumList on the GalleryVM. A tapped
 * album is reported to onAlbumSelected as its timestampMillis.
 */
package app.ui.album

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.databinding.MediaBaseBinding
import app.gallery.view.loadAlbumList
import app.ui.base.BaseBindingFragment
import app.ui.widget.PaddingItemDecoration
import com.alvedex.retrocam.vintagecamera.R
import com.alvedex.retrocam.vintagecamera.screen.gallery.GalleryVM
import kotlinx.coroutines.launch

class MediaAlbumFragment : BaseBindingFragment<MediaBaseBinding>() {

    private var albumAdapter: AlbumAdapter? = null
    var onAlbumSelected: ((Long) -> Unit)? = null

    /**
     * Scoped to the host activity, so the same GalleryVM instance is shared with that activity's
     * other fragments.
     */
    private val viewModel by activityViewModels<GalleryVM>()

    override fun getLayoutId(): Int {
        return R.layout.fragment_media_and_album
    }

    override fun initViews() {
        albumAdapter = AlbumAdapter().apply {
            onAlbumClick = { item ->
                onAlbumSelected?.invoke(item?.timestampMillis ?: 0L)
            }
        }
        binding?.mediaRecycler?.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
            // Uses the _8sdp dimension between neighbouring rows and 0 at the list ends, since the
            // edge padding argument is 0.
            addItemDecoration(PaddingItemDecoration(this@MediaAlbumFragment.resources.getDimensionPixelSize(R.dimen._8sdp), 0, RecyclerView.VERTICAL))
            adapter = albumAdapter
        }
        viewModel.viewModelScope.launch {
            loadAlbumList(viewModel) { albumAdapter?.updateItems(it) }
        }
    }

    override fun clearViewCache() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
