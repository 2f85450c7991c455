package filters

import androidx.recyclerview.widget.DiffUtil
import com.renvalio.serp.screen.model.models.displaydata.LorvoTixBannerListItem
import com.renvalio.serp.screen.model.models.displaydata.DisplayRestaurant
import com.renvalio.serp.screen.model.models.displaydata.RestaurantListViewType
import app.serp.header.SectionHeader

/**
 * The when branches must cover every list item type, so a new subtype needs a branch in each
 * method.
 */
class RestaurantDiffCallback : DiffUtil.ItemCallback<RestaurantListViewType>() {
    override fun areItemsTheSame(
        oldItem: RestaurantListViewType,
        newItem: RestaurantListViewType
    ) = when (oldItem) {
        is DisplayRestaurant -> when (newItem) {
            is DisplayRestaurant -> oldItem.id == newItem.id
            is SectionHeader,
            is LorvoTixBannerListItem -> false
        }
        is SectionHeader -> when (newItem) {
            is DisplayRestaurant,
            is LorvoTixBannerListItem -> false
            is SectionHeader -> oldItem.backgroundColor == newItem.backgroundColor
        }
        is LorvoTixBannerListItem -> newItem is LorvoTixBannerListItem
    }

    override fun areContentsTheSame(
        oldItem: RestaurantListViewType,
        newItem: RestaurantListViewType
    ) = when (oldItem) {
        is DisplayRestaurant -> oldItem == newItem as DisplayRestaurant
        is SectionHeader -> oldItem == newItem as SectionHeader
        is LorvoTixBannerListItem -> true
    }

    override fun getChangePayload(
        oldItem: RestaurantListViewType,
        newItem: RestaurantListViewType
    ): Any? = when (oldItem) {
        is DisplayRestaurant -> null
        is LorvoTixBannerListItem -> null
        is SectionHeader -> (newItem as SectionHeader).message
    }
}
