/*
 * Reacts to an ad load made for a chosen filter. When the ad arrives, it closes the progress
 * dialog, shows the stored ad and applies the filter. On failure, it only closes the dialog.
 */
package app.ui.editor.panel

import app.model.editor.FilterPreset
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener

internal class AdListener(
    private val owner: EditVideoFragment,
    private val mask: FilterPreset,
    private val ad: StartAppAd
) : AdEventListener {
    override fun onReceiveAd(ad: Ad) {
        owner.dismissProgressDialog()
        this.ad.showAd()
        owner.addFilterAdsEnable(mask)
    }

    override fun onFailedToReceiveAd(ad: Ad?) {
        owner.dismissProgressDialog()
    }
}
