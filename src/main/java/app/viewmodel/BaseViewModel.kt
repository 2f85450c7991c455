package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

/**
 * A view model that keeps the saved state handle it was created with.
 */
open class BaseViewModel(protected val savedStateHandle: SavedStateHandle) : ViewModel()
