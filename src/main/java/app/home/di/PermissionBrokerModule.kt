/*
 * Provides the permission helper and a relay that gets the permission handler only through a Lazy
 * wrapper.
 */
package app.home.di

import app.location.PermissionResultHandler
import dagger.Lazy
import app.auth.permission.ActionModeTracker
import app.auth.permission.PermissionResultRelay

internal object PermissionBrokerModule {

    fun providePermissionHelper(): ActionModeTracker = ActionModeTracker()

    /**
     * The Lazy is passed on without calling get, so this method does not itself create the
     * handler.
     */
    fun providePermissionBroker(permissionBrokerLazy: Lazy<out PermissionResultHandler>): PermissionResultRelay =
        PermissionResultRelay(permissionBrokerLazy)

}
