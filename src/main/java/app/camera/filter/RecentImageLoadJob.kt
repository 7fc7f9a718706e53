package app.camera.filter

import android.net.Uri
import app.domain.usecase.GetUriUseCase
import com.alvedex.retrocam.vintagecamera.screen.camera.CameraVM

/**
 * @param viewModel Holds the source the recent image is loaded from.
 * @param onResult Called with the most recent image URI.
 */
class RecentImageLoadJob(
    private val viewModel: CameraVM,
    private val onResult: (Uri) -> Unit,
) {

    /**
     * The URI lookup runs on a worker thread; errors are dropped by RecentImageErrorHandler.
     */
    suspend fun execute() {
        val getUriUseCase = GetUriUseCase(viewModel.mediaUseCases)
        getUriUseCase.executeOnWorkerThread(
            onSuccess = RecentImageCallback(onResult),
            onError = RecentImageErrorHandler,
        )
    }
}
