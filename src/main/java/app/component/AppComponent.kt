/*
 * Declares a component that injects DebugFlagsFragment, with a Builder taking the core
 * AppComponent, then build().
 */
package app.component

import app.di5.AppComponent as CoreComponent
import app.dagger.order.DebugFlagsFragment

interface AppComponent {

    fun inject(fragment: DebugFlagsFragment)

    interface Builder {

        fun withDependencies(coreComponent: CoreComponent): Builder

        fun build(): AppComponent
    }
}
