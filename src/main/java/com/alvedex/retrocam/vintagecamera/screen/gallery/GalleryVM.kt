package com.alvedex.retrocam.vintagecamera.screen.gallery

import app.domain.usecase.MediaUseCases
import app.model.editor.MediaInfo
import app.ui.base.BaseViewModel
import java.util.TreeMap

class GalleryVM(val mediaUseCases: MediaUseCases) : BaseViewModel() {

    /**
     * Maps a key to its list of MediaInfo objects, kept sorted by key.
     */
    var itemsByKey: TreeMap<Long, List<MediaInfo>> = TreeMap()

    /**
     * Null while no key is selected; nothing here checks it against itemsByKey.
     */
    var selectedKey: Long? = null
}
