/*
 * Declares a suspending source that reports whether ads are enabled.
 */
package app.data.repository2

interface PermissionRepository {
    suspend fun fetchAdsEnabled(): Boolean
}
