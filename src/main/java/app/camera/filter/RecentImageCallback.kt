/*
 * Forwards each received URI unchanged to the wrapped onResult lambda.
 */
package app.camera.filter

import android.net.Uri

class RecentImageCallback(private val onResult: (Uri) -> Unit) : (Uri) -> Unit {

    override fun invoke(uri: Uri) {
        onResult(uri)
    }
}
