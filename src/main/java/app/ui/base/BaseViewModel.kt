/*
 * Common ViewModel supertype used as the base screens' type parameter.
 */
package app.ui.base

import androidx.lifecycle.ViewModel

abstract class BaseViewModel : ViewModel()
