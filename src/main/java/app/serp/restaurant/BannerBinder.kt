/*
 * Each bind reports the banner as displayed, then wires the click callback, applies the arrow icon
 * and calls bindIfNeeded.
 */
package app.serp.restaurant

import app.restaurant.card.BannerViewHolder

class BannerBinder(
    private val onBannerDisplayed: () -> Unit,
    private val onBannerClicked: () -> Unit
) {

    fun bind(holder: BannerViewHolder) {
        onBannerDisplayed()

        holder.setOnBannerClickListener(onBannerClicked)

        holder.applyArrowIcon()
        holder.bindIfNeeded()
    }
}
