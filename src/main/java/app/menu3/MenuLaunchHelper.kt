/*
 * Supplies menu-screen values through Dagger provider methods in a companion object. These are a
 * new cross-sell cache and repository, titles and labels read from string resources, and launch
 * details read from the Activity's intent.
 */
package app.menu3

import android.app.Activity
import android.content.Context
import com.renvalio.menu.R
import crosssell.CrossSellRepository
import dagger.Provides
import app.schedule.DomainDishItem
import app.state.ObservableList
import app.tracking4.TrackingEvents

abstract class MenuLaunchHelper {
    companion object {
        /**
         * There is no scope annotation, so Dagger calls this each time a cache is needed and
         * returns a new empty list.
         */
        @Provides
        fun provideCrossSellCache(): ObservableList<DomainDishItem> = ObservableList()

        @Provides
        fun createCrossSellRepository(): CrossSellRepository = CrossSellRepository()

        @Provides
        fun getBrandedCrossSellDefaultTitle(context: Context): String =
            context.getString(R.string.branded_cross_sell_default_title)

        @Provides
        fun getCrossSellDefaultTitle(context: Context): String =
            context.getString(R.string.cross_sell_default_title)

        @Provides
        fun getFromValueText(context: Context): String = context.getString(R.string.from_value)

        /**
         * The tracking origin is read from the launching intent.
         */
        @Provides
        fun getIntentPayload(activity: Activity): String = TrackingEvents.getOriginFromIntent(activity.intent)

        @Provides
        fun getRestaurantSeoName(activity: Activity): String {
            // This reads a query parameter of the intent's data URI; restaurantSeoName=pizza-place
            // yields pizza-place, while a missing URI or parameter yields an empty string.
            return activity.intent.data?.getQueryParameter("restaurantSeoName") ?: ""
        }

        @Provides
        fun getUtmCampaign(activity: Activity): String {
            // An absent extra gives an empty string, so this provider never returns null.
            return activity.intent.getStringExtra("utm_campaign") ?: ""
        }
    }
}
