/*
 * Loads media for the path given at construction, grouped by the repository into a TreeMap with
 * ascending Long keys.
 */
package app.domain.usecase

import app.model.editor.MediaInfo
import java.util.TreeMap

class LoadMediaUseCase(private val mediaUseCases: MediaUseCases, private val path: String) : UseCase<TreeMap<Long, List<MediaInfo>>>() {
    override suspend fun execute(): TreeMap<Long, List<MediaInfo>> {
        return mediaUseCases.repo.groupByDate(path)
    }
}
