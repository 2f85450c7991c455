/*
 * Declares an injector for MiviTiaCardBinder and a builder that takes the AppComponent before
 * build.
 */
package app.ui.injection

import app.di5.AppComponent
import app.mivitia.MiviTiaCardBinder

interface Injector {
    fun inject(miviTiaCardBinder: MiviTiaCardBinder)

    interface InjectorBuilder {
        fun appComponent(component: AppComponent): InjectorBuilder
        fun build(): Injector
    }
}
