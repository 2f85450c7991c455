/*
 * Builds a ViewModel of type T from a SavedStateHandle; SavedStateViewModelFactory calls create
 * once per request.
 */
package app.viewmodel

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

interface ViewModelCreator<T : ViewModel> {
    fun create(handle: SavedStateHandle): T
}
