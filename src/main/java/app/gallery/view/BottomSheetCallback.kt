package app.gallery.view

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

/**
 * Listens to sheet drag and state changes; both hooks leave the sheet unchanged.
 */
class BottomSheetCallback : BottomSheetBehavior.BottomSheetCallback() {
    override fun onSlide(bottomSheet: View, slideOffset: Float) {
        // Gọi khi BottomSheet được kéo
    }

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        // Gọi khi trạng thái của BottomSheet thay đổi
    }
}
