/*
 * Tells DiffUtil that cuisines match by name and count as changed only when their selection flips.
 * The payload is the new isSelected Boolean, which CuisinesAdapter applies without a full rebind.
 */
package app.serp.cuisines

import androidx.recyclerview.widget.DiffUtil
import com.renvalio.serp.screen.model.models.displaydata.DisplayCuisineType

internal class CuisineDiffCallback : DiffUtil.ItemCallback<DisplayCuisineType>() {
    override fun areItemsTheSame(oldItem: DisplayCuisineType, newItem: DisplayCuisineType): Boolean {
        return oldItem.name == newItem.name
    }

    override fun areContentsTheSame(oldItem: DisplayCuisineType, newItem: DisplayCuisineType): Boolean {
        return oldItem.isSelected == newItem.isSelected
    }

    override fun getChangePayload(oldItem: DisplayCuisineType, newItem: DisplayCuisineType): Any? {
        return newItem.isSelected
    }
}
