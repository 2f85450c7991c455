/*
 * Extends the image-and-lines holder with one extra icon view that is loaded through Picasso.
 */
package app.offers.card2

import address2.RecentSearch
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.renvalio.offers.R
import com.squareup.picasso.Picasso
import contentcards.IconImageCard

open class IconImageCardHolder(
    private val picasso2: Picasso,
    getRecentSearchUseCase: () -> RecentSearch?,
    parent: ViewGroup,
    view: View
) : ImageLinesCardHolder(picasso2, getRecentSearchUseCase, parent, view) {

    private val iconView: ImageView = view.findViewById(R.id.icon_1)

    /**
     * This is a separate entry point from bindCard: it runs the inherited line binding, then loads
     * card.icon, so calling bindCard alone leaves the icon untouched.
     */
    fun bindIcon(card: IconImageCard) {
        super.bindCard(card)
        ContentCardViewUtils.loadImage(iconView, picasso2, card.icon)
    }
}
