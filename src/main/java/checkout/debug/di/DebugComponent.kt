/*
 * Dagger component that injects DebugFragment, drawing its bindings from AppComponent and from a
 * PreferenceFragmentCompat bound at build time.
 */
package checkout.debug.di

import androidx.preference.PreferenceFragmentCompat
import app.di5.AppComponent
import com.renvalio.debug.DebugFragment
import dagger.BindsInstance
import dagger.Component

@Component(dependencies = [AppComponent::class])
interface DebugComponent{

    fun inject(debugFragment: DebugFragment)

    @Component.Builder
    interface DebugComponentBuilder{

        fun dependencies(appComponent: AppComponent):DebugComponentBuilder

        // Required: build() fails if no fragment was supplied.
        @BindsInstance
        fun fragment(fragment: PreferenceFragmentCompat): DebugComponentBuilder

        fun build():DebugComponent
    }
}
