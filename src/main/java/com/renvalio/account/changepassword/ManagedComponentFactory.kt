/*
 * Builds an account component for a ChangePasswordFragment from the application's component, and
 * each invoke builds a new one.
 */
package com.renvalio.account.changepassword

import uf.AccountComponent
import uf.DaggerAccountComponent
import app.di5.AppComponent
import app.di5.componentOf

// Builds the account component for a ChangePasswordFragment from the application's component
internal object ManagedComponentFactory : (ChangePasswordFragment) -> AccountComponent {

    override fun invoke(fragment: ChangePasswordFragment): AccountComponent {
        // requireContext throws if the fragment is not attached, so this may only be invoked after
        // attach.
        val applicationContext = fragment.requireContext().applicationContext
        return DaggerAccountComponent.builder()
            .appComponent(applicationContext.componentOf<AppComponent>())
            .build()
    }
}
