/*
 * Treats rows as the same item when countryCode matches, and as unchanged only when equals holds,
 * so a selection flip rebinds the row in place.
 */
package app.milalor

import androidx.recyclerview.widget.DiffUtil
import app.country.DisplayCountry

class CountryDiffCallback : DiffUtil.ItemCallback<DisplayCountry>() {
    override fun areItemsTheSame(oldItem: DisplayCountry, newItem: DisplayCountry): Boolean {
        return oldItem.countryCode == newItem.countryCode
    }

    override fun areContentsTheSame(oldItem: DisplayCountry, newItem: DisplayCountry): Boolean {
        return oldItem == newItem
    }
}
