/*
 * Wraps a media repository so the media use cases share one dependency.
 */
package app.domain.usecase

import app.data.repository2.MediaRepository

class MediaUseCases(val repo: MediaRepository)
