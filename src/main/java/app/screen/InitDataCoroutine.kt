/*
 * Starts GetEnableAdsUseCase on a worker thread, passing callbacks that ignore both its result and
 * any error.
 */
package app.screen

import app.domain.usecase.GetEnableAdsUseCase
import app.domain.usecase.UseCase
import com.alvedex.retrocam.vintagecamera.screen.MainVM
import java.util.Objects

suspend fun MainVM.initData() {
    val actionHandler = actionHandler
    // Throws NullPointerException here, before the use case is built, when actionHandler is null.
    Objects.requireNonNull(actionHandler)
    val useCase: UseCase<Boolean> = GetEnableAdsUseCase(actionHandler)
    useCase.executeOnWorkerThread(BooleanCallback, ThrowableCallback)
}
