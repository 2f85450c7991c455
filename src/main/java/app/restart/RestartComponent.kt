/*
 * Injection contract for RestartActivity, created by its Factory from the app-wide AppComponent.
 */
package app.restart

import app.di5.AppComponent
import com.renvalio.dalvetro.restart.RestartActivity

interface RestartComponent {

    fun inject(activity: RestartActivity)

    interface Factory {
        fun create(appComponent: AppComponent): RestartComponent
    }
}
