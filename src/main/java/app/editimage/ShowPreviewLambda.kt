/*
 * Closes the progress dialog, possibly shows a StartApp ad, then adds a PreviewImageFragment
 * carrying the saved path in its arguments. The fragment manager and container both come from the
 * hosting activity.
 */
package app.editimage

import android.os.Bundle
import app.screen.preview.PreviewImageFragment
import app.ui.base.BaseActivity
import com.startapp.sdk.adsbase.StartAppAd

class ShowPreviewLambda(private val fragment: EditImageFragment, private val requestCode: Int) :
    (String) -> Unit {
    override fun invoke(path: String) {
        // Dismissed first so the dialog is gone before the ad or preview appears.
        fragment.dismissProgressDialog()
        // Show an ad for request codes 0, 1 and 3
        if (requestCode == 3 || requestCode == 1 || requestCode == 0) {
            StartAppAd.showAd(fragment.requireActivity())
        }
        // Show preview with saved image path
        val fragmentManager = fragment.requireActivity().supportFragmentManager
        // A host that is not a BaseActivity gives container -1 to addFragmentToContainer.
        val container =
            if (fragment.requireActivity() is BaseActivity<*, *>) (fragment.requireActivity() as BaseActivity<*, *>).getContainerId() else -1
        val imagePreviewFragment = PreviewImageFragment()
        fragment.addFragmentToContainer(
            fragmentManager,
            container,
            imagePreviewFragment,
            PreviewImageFragment::class.java.simpleName,
            Bundle().apply {
                putString("EXTRA_PATH", path)
            },
            true
        )
    }
}
