/*
 * Returns the host activity's ViewModelStore, so view models outlive this fragment's instance.
 */
package com.renvalio.menu.ui

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ViewModelStoreProvider(private val fragment: Fragment) : () -> ViewModelStore {
    override fun invoke(): ViewModelStore {
        return fragment.requireActivity().viewModelStore
    }
}
