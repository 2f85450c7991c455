/*
 * View contract for an offers detail area: loading, an offer list and tags from basket items, a
 * spannable offer text, a footnote, a link and expanded or empty states.
 */
package app.basket.ui

import android.text.SpannableStringBuilder
import app.menu.adapter.BasketItem

interface OfferDetailsView {

    fun showOffersLoading()

    fun showOfferList(
        basketItems: List<BasketItem>
    )

    fun hideOffersLoading()

    fun showFootnote()

    fun showOfferText(text: SpannableStringBuilder)

    fun showNoOffers()

    fun hideOfferText()

    fun showOfferLink()

    fun hideOfferLink()

    fun showExpandedOffers()

    fun showTags(
        basketItems: List<BasketItem>
    )

    fun hideTags()
}
