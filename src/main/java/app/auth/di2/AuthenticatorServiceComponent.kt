/*
 * Dagger component that injects AuthenticatorService members, drawing bindings from AppComponent's
 * provision methods plus the Service bound through its builder. setService and setDependencies
 * must both be called before build.
 */
package app.auth.di2

import android.app.Service
import app.di5.AppComponent
import com.renvalio.authorization.ui.platform.AuthenticatorService
import dagger.BindsInstance
import dagger.Component

@Component(dependencies = [AppComponent::class])
interface AuthenticatorServiceComponent {
    fun injectAuthenticatorService(authenticatorService: AuthenticatorService)

    @Component.Builder
    interface Builder {
        @BindsInstance
        fun setService(service: Service): Builder

        fun setDependencies(dependencies: AppComponent): Builder
        fun build(): AuthenticatorServiceComponent
    }
}
