package app.cuisine3

import androidx.recyclerview.widget.DiffUtil
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

class CuisineTypeDiffCallback : DiffUtil.ItemCallback<DisplayCuisineType>() {

    override fun areItemsTheSame(oldItem: DisplayCuisineType, newItem: DisplayCuisineType): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: DisplayCuisineType, newItem: DisplayCuisineType): Boolean {
        // The "filters" item and zero-count items always count as unchanged, so only a selection
        // change on other items triggers a rebind.
        return isFiltersType(newItem) || isDefaultType(newItem) || oldItem.isSelected == newItem.isSelected
    }

    /**
     * Only called when [DiffUtil.ItemCallback.areContentsTheSame] returns false.
     *
     * @param oldItem the old item of [DisplayCuisineType] that has been replaced by `newItem`.
     * @param newItem the new item of [DisplayCuisineType] to replace `oldItem`.
     * @return the selection state of `newItem` as payload.
     */
    override fun getChangePayload(oldItem: DisplayCuisineType, newItem: DisplayCuisineType): Any {
        // Selection is the only difference areContentsTheSame detects, so the new Boolean state is
        // the whole payload.
        return newItem.isSelected
    }

    private fun isDefaultType(cuisineType: DisplayCuisineType): Boolean = cuisineType.restaurantsCount == 0

    private fun isFiltersType(cuisineType: DisplayCuisineType) = cuisineType.seoName == "filters"
}
