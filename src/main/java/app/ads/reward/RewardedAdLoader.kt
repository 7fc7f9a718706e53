/*
 * Each call creates a new StartAppAd, registers the reward callback, then loads a rewarded video
 * and shows it as soon as it arrives.
 */
package app.ads.reward

import android.app.Activity
import com.alvedex.retrocam.vintagecamera.R
import com.startapp.sdk.adsbase.Ad
import com.startapp.sdk.adsbase.StartAppAd
import com.startapp.sdk.adsbase.adlisteners.AdEventListener
import com.startapp.sdk.adsbase.adlisteners.VideoListener

/** Loads and shows a StartApp rewarded video; the reward runs only when the video completes. */
class RewardedAdLoader {

    fun loadRewardedAd(activity: Activity, onLoadEnd: () -> Unit, onError: (String?) -> Unit, onReward: () -> Unit) {
        val rewardedAd = StartAppAd(activity)
        rewardedAd.setVideoListener(VideoListener { onReward() })
        rewardedAd.loadAd(StartAppAd.AdMode.REWARDED_VIDEO, object : AdEventListener {
            override fun onReceiveAd(ad: Ad) {
                // onLoadEnd runs on both success and failure, so the caller's loading state ends
                // however loading turns out.
                onLoadEnd()
                rewardedAd.showAd()
            }

            override fun onFailedToReceiveAd(ad: Ad?) {
                onLoadEnd()
                // A failed load reports a localized retry message rather than the SDK's reason.
                onError(activity.getString(R.string.error_try_again))
            }
        })
    }
}
