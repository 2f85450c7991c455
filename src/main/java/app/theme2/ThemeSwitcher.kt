/*
 * Injection contract: a Factory builds a ThemeSwitcher from an AppComponent, and the result
 * injects a ThemeSwitcherFragment.
 */
package app.theme2

import app.di5.AppComponent
import com.renvalio.appsupport.theme.ThemeSwitcherFragment

interface ThemeSwitcher {
    fun inject(fragment: ThemeSwitcherFragment)

    interface Factory {
        fun create(component: AppComponent): ThemeSwitcher
    }
}
