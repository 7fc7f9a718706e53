/*
 * Returns the media repository's uri through the shared use-case base.
 */
package app.domain.usecase

import android.net.Uri

class GetUriUseCase(private val mediaUseCases: MediaUseCases) : UseCase<Uri>() {
    override suspend fun execute(): Uri {
        return mediaUseCases.repo.getUri()
    }
}
