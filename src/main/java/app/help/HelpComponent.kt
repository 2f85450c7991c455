/*
 * A builder receives the app component and the activity before build() creates the component,
 * which then injects dependencies into a HelpFragment.
 */
package app.help

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.help.HelpFragment

interface HelpComponent {
    interface Builder {

        fun setConfiguration(appComponent: AppComponent): Builder

        fun setActivity(activity: Activity): Builder

        fun build(): HelpComponent
    }

    fun inject(helpFragment: HelpFragment)
}
