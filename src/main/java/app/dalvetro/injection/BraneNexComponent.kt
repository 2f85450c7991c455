/*
 * Declares injection into the fragment, with a factory that builds the component from an app
 * component.
 */
package app.dalvetro.injection

import app.di5.AppComponent
import com.renvalio.dalvetro.ui.BraneNexFragment

interface BraneNexComponent {
    fun inject(braneNexFragment: BraneNexFragment)

    interface Factory {
        fun create(appComponent: AppComponent): BraneNexComponent
    }
}
