/*
 * Tells ListAdapter how to match rows of the restaurant list across updates: restaurants by id,
 * section headers by background colour, and any placeholder row with any other. DiffUtil calls
 * areContentsTheSame and getChangePayload only for pairs that areItemsTheSame accepted, and it
 * accepts only pairs of the same subtype, so the casts to the new item's type hold.
 */
package filters

import androidx.recyclerview.widget.DiffUtil
import com.renvalio.serp.screen.model.models.displaydata.PlaceholderViewType
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import app.serp.header.SectionHeader

/**
 * The list item base type is open, so each when ends in an else branch; a new subtype still needs
 * its own branch in each method.
 */
class RestaurantDiffCallback : DiffUtil.ItemCallback<RestaurantListViewType>() {
    override fun areItemsTheSame(
        oldItem: RestaurantListViewType,
        newItem: RestaurantListViewType
    ) = when (oldItem) {
        is DisplayRestaurant -> when (newItem) {
            is DisplayRestaurant -> oldItem.id == newItem.id
            is SectionHeader,
            is PlaceholderViewType -> false
            else -> false
        }
        is SectionHeader -> when (newItem) {
            is DisplayRestaurant,
            is PlaceholderViewType -> false
            is SectionHeader -> oldItem.backgroundColor == newItem.backgroundColor
            else -> false
        }
        is PlaceholderViewType -> newItem is PlaceholderViewType
        else -> false
    }

    override fun areContentsTheSame(
        oldItem: RestaurantListViewType,
        newItem: RestaurantListViewType
    ) = when (oldItem) {
        is DisplayRestaurant -> oldItem == newItem as DisplayRestaurant
        is SectionHeader -> oldItem == newItem as SectionHeader
        is PlaceholderViewType -> true
        else -> false
    }

    /**
     * A header whose colour is unchanged but whose text differs yields its new message, so the
     * adapter rebinds only the text instead of the whole row.
     */
    override fun getChangePayload(
        oldItem: RestaurantListViewType,
        newItem: RestaurantListViewType
    ): Any? = when (oldItem) {
        is DisplayRestaurant -> null
        is PlaceholderViewType -> null
        is SectionHeader -> (newItem as SectionHeader).message
        else -> null
    }
}
