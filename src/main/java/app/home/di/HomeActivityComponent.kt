/*
 * Declares the injector for the home activity. Its builder takes the activity and the app-wide
 * component, and build must follow them before inject is called.
 */
package app.home.di

import android.app.Activity
import com.renvalio.home.HomeActivity
import app.di5.AppComponent

interface HomeActivityComponent {

    fun inject(homeActivity: HomeActivity)

    interface HomeActivityComponentBuilder {

        fun activity(activity: Activity): HomeActivityComponentBuilder

        fun dependencies(appComponent: AppComponent): HomeActivityComponentBuilder

        fun build(): HomeActivityComponent
    }
}
