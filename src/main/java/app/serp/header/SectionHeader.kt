/*
 * List header row holding message text and an Int background color.
 */
package app.serp.header

import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType

data class SectionHeader(val message: CharSequence, val backgroundColor: Int) :
    RestaurantListViewType(1)
