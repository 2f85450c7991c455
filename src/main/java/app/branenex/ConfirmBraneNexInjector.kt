/*
 * Defines injection for ConfirmBraneNexFragment: a Factory builds an injector from an argument
 * Bundle and AppComponent, and inject then receives the fragment.
 */
package app.branenex

import android.os.Bundle
import app.di5.AppComponent
import com.renvalio.dalvetro.confirm.ConfirmBraneNexFragment

interface ConfirmBraneNexInjector {

    fun inject(fragment: ConfirmBraneNexFragment)

    fun interface Factory {
        fun create(
            arguments: Bundle,
            appComponent: AppComponent
        ): ConfirmBraneNexInjector
    }
}
