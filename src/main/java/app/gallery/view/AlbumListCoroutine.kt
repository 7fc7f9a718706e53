/*
 * Connects GalleryVM's album map to its callers. loadGallery fills itemsByKey and selectedKey from
 * a media use case. loadAlbumList then turns that map into one representative item per album,
 * worked out on the IO dispatcher.
 */
package app.gallery.view

import androidx.lifecycle.viewModelScope
import app.domain.usecase.LoadMediaUseCase
import app.model.editor.MediaInfo
import com.alvedex.retrocam.vintagecamera.screen.gallery.GalleryVM
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

fun loadAlbumList(vm: GalleryVM, callback: (List<MediaInfo>) -> Unit) {
    vm.viewModelScope.launch {
        val data = withContext(Dispatchers.IO) {
            vm.itemsByKey.values.map {
                // Inside apply, it is still the album's list, so the album's first item gets its
                // index set to the album's item count.
                it.first().apply { index = it.size }
            }
        }
        callback(data)
    }
}

// Loads the media of the given type grouped by album and selects the first album; errors are ignored.
fun loadGallery(vm: GalleryVM, mode: String, onResult: () -> Unit) {
    vm.viewModelScope.launch {
        LoadMediaUseCase(vm.mediaUseCases, mode).executeOnWorkerThread({ map ->
            vm.selectedKey = map?.keys?.firstOrNull()
            if (map != null) {
                // putAll adds to the existing entries without clearing them, so keys loaded
                // earlier remain.
                vm.itemsByKey.putAll(map)
            }
            onResult()
        }, { })
    }
}
