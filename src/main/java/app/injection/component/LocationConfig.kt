package app.injection.component

import app.di5.AppComponent
import app.injection.setters.RecommendedDishesDelegate

interface LocationConfig {

    /**
     * Passes the delegate to this component; instances come from Builder after withSettings
     * supplies the AppComponent.
     */
    fun setListener(locationMonitorDelegate: RecommendedDishesDelegate)

    /**
     * The interface for the [LocationConfig.Builder].
     */
    interface Builder {

        /**
         * Supplies the [AppComponent] to the builder.
         */
        fun withSettings(appComponent: AppComponent): Builder

        /**
         * Builds a [LocationConfig].
         */
        fun build(): LocationConfig
    }
}
