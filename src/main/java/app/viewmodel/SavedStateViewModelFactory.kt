/*
 * Adapts a ViewModelCreator lambda to AbstractSavedStateViewModelFactory. Each create call ignores
 * key and modelClass, invokes the lambda for a new creator and passes it the SavedStateHandle. The
 * cast to T is unchecked, so the requested class is not verified here.
 */
package app.viewmodel

import android.os.Bundle
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

@Suppress("UNCHECKED_CAST")
class SavedStateViewModelFactory<V : ViewModel>(
    owner: SavedStateRegistryOwner,
    bundle: Bundle? = null,
    private val viewModelFactory: () -> ViewModelCreator<V>
) : AbstractSavedStateViewModelFactory(owner, bundle) {

    override fun <T : ViewModel> create(
        key: String,
        modelClass: Class<T>,
        handle: SavedStateHandle
    ): T {
        return viewModelFactory.invoke().create(handle) as T
    }

}
