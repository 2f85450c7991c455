/*
 * Declares a graph built from an AppComponent and an Activity that fills an AuthDependencies
 * holder through inject.
 */
package app.auth.di

import android.app.Activity
import app.di5.AppComponent

interface AuthComponent {

    interface Builder {
        fun setModule(appComponent: AppComponent): Builder
        fun setActivity(activity: Activity): Builder
        fun build(): AuthComponent
    }

    fun inject(authDependencies: AuthDependencies)

}
