/*
 * Describes a deep-link dispatcher built in steps: give the Builder an AppComponent and an
 * Activity, build it, then dispatch into a GlobalDeepLinkDispatcherActivity.
 */
package app.deeplink3

import android.app.Activity
import app.di5.AppComponent
import com.renvalio.links.GlobalDeepLinkDispatcherActivity

interface DeepLinkDispatcher {
    fun dispatch(activity: GlobalDeepLinkDispatcherActivity)

    interface Builder {
        fun setParams(component: AppComponent): Builder

        fun setActivity(activity: Activity): Builder

        fun build(): DeepLinkDispatcher
    }
}
