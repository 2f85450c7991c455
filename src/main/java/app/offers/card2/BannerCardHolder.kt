/*
 * Binds a RestaurantCard into a banner-style card view. After the base CardViewHolder binding, it
 * loads a logo icon through Picasso and loads the main image by asset id through the separate
 * ImageLoader. It then fills five text views through ContentCardViewUtils.setTextOrHide.
 */
package app.offers.card2

import address2.RecentSearch
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import app.imageloading.ImageLoader
import com.renvalio.offers.R
import com.squareup.picasso.Picasso
import content.cards.CardViewHolder
import contentcards.RestaurantCard

open class BannerCardHolder(
    private val imageLoader: ImageLoader,
    private val picasso: Picasso,
    getRecentSearchUseCase: () -> RecentSearch?,
    parent: ViewGroup,
    view: View
) : CardViewHolder<RestaurantCard>(view, getRecentSearchUseCase) {

    /**
     * All seven views are looked up once at construction and typed non-null, so a layout lacking
     * any of these ids fails here rather than in bindCard.
     */
    private val iconView: ImageView = view.findViewById(R.id.icon_1)
    private val imageView: ImageView = view.findViewById(R.id.image_1)
    private val titleView: TextView = view.findViewById(R.id.title)
    private val bodyView: TextView = view.findViewById(R.id.body)
    private val bannerView: TextView = view.findViewById(R.id.banner)
    private val descriptionView: TextView = view.findViewById(R.id.description)
    private val footerView: TextView = view.findViewById(R.id.footer)

    /**
     * The base bindCard runs first. The icon gets the same default_logo drawable for both drawable
     * arguments. Title, body, banner, description and footer take menuGroupId, subtitle, banner,
     * menuVersion and footer, in that order.
     */
    override fun bindCard(card: RestaurantCard) {
        super.bindCard(card)
        ContentCardViewUtils.loadImage(iconView,
            picasso,
            card.logoUrl2,
            com.renvalio.piewidgets.R.drawable.default_logo,
            com.renvalio.piewidgets.R.drawable.default_logo)
        ContentCardViewUtils.loadImageByAssetId(imageView, imageLoader, card.restaurantId2)
        ContentCardViewUtils.setTextOrHide(titleView, card.menuGroupId)
        ContentCardViewUtils.setTextOrHide(bodyView, card.subtitle)
        ContentCardViewUtils.setTextOrHide(bannerView, card.banner)
        ContentCardViewUtils.setTextOrHide(descriptionView, card.menuVersion)
        ContentCardViewUtils.setTextOrHide(footerView, card.footer)
    }
}
