/*
 * ViewModel holding a PermissionUseCases handler and the isAdsInitial flag that MainActivity sets
 * in initViews and reads in onResume.
 */
package com.alvedex.retrocam.vintagecamera.screen

import app.domain.usecase.PermissionUseCases
import app.ui.base.BaseViewModel

class MainVM(val actionHandler: PermissionUseCases) : BaseViewModel() {
    var isAdsInitial = true
}
