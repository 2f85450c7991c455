/*
 * Supplies the factory that builds MenuViewModel, with saved state tied to the host activity,
 * which must be a SavedStateRegistryOwner; creator is passed along uncalled.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.savedstate.SavedStateRegistryOwner
import app.viewmodel.SavedStateViewModelFactory
import app.viewmodel.ViewModelCreator
import app.basket.MenuViewModel

class ViewModelFactoryProvider(
    private val fragment: Fragment,
    private val creator: () -> ViewModelCreator<MenuViewModel>
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory {
        return SavedStateViewModelFactory(fragment.activity as SavedStateRegistryOwner, viewModelFactory = creator)
    }
}
