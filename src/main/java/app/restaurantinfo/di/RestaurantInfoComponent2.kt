/*
 * Declares a component that injects RestaurantInfoActivity, built through its builder from an
 * AppComponent and an Android Context.
 */
package app.restaurantinfo.di

import android.content.Context
import app.di5.AppComponent
import com.renvalio.restaurantinfo.ui.RestaurantInfoActivity

interface RestaurantInfoComponent2 {
    fun inject(instance: RestaurantInfoActivity)

    interface Builder {

        fun appComponent(appComponent: AppComponent): Builder

        fun context(context: Context): Builder

        fun build(): RestaurantInfoComponent2
    }
}
