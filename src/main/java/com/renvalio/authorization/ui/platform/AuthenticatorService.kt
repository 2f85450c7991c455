/*
 * Exposes AccountAuthenticator as a bound service: a lazily built component injects it at
 * construction, and onBind returns its binder.
 */
package com.renvalio.authorization.ui.platform

import android.app.Service
import android.content.Intent
import android.os.IBinder
import app.di5.AppComponent
import app.auth.di2.AuthenticatorServiceComponent2 as DaggerAuthenticatorServiceComponent
import javax.inject.Inject

class AuthenticatorService : Service() {

    @Inject
    lateinit var accountAuth: AccountAuthenticator

    // region Dependency Injection
    private val component by lazy {
        DaggerAuthenticatorServiceComponent.builder()
            .setService(this)
            .setDependencies(AppComponent.get())
            .build()
    }

    // endregion

    /**
     * Enables Dependency Injection.
     */
    init {
        // Injection in init runs before any onBind, so accountAuth is set when its binder is
        // requested.
        component.injectAuthenticatorService(this)
    }

    override fun onBind(intent: Intent?): IBinder {
        return accountAuth.iBinder
    }
}
