/*
 * Binds an ImageCard into a view with one image, up to six text lines and a button label. Its
 * subclasses reuse this bindCard and add their own views on top.
 */
package app.offers.card2

import address2.RecentSearch
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.renvalio.offers.R
import com.squareup.picasso.Picasso
import content.cards.CardViewHolder
import contentcards.ImageCard

open class ImageLinesCardHolder(
    private val picasso: Picasso,
    getRecentSearchUseCase: () -> RecentSearch?,
    parent: ViewGroup,
    view: View
) : CardViewHolder<ImageCard>(view, getRecentSearchUseCase) {

    /**
     * Every view is looked up once here, and the views declared with a non-null type make
     * construction fail when the layout lacks their id.
     */
    private val imageView: ImageView = view.findViewById(R.id.image_1)
    private val primaryLine: TextView = view.findViewById(R.id.line_1)
    private val secondaryLine: TextView = view.findViewById(R.id.line_2)
    private val tertiaryLine: TextView = view.findViewById(R.id.line_3)
    private val quaternaryLine = view.findViewById<TextView>(R.id.line_4)
    private val quinaryLine = view.findViewById<TextView>(R.id.line_5)
    private val senaryLine = view.findViewById<TextView>(R.id.line_6)
    private val buttonView: TextView = view.findViewById(R.id.button_1)

    /**
     * Lines one to three take menuGroupId, menuVersion and orderTime, and lines four to six take
     * line4 to line6. The button text takes supportedServiceTypes. Each goes through setTextOrHide
     * after the base binding.
     */
    override fun bindCard(card: ImageCard) {
        super.bindCard(card)
        ContentCardViewUtils.loadImage(imageView, picasso, card.imageUrl2)
        ContentCardViewUtils.setTextOrHide(primaryLine, card.menuGroupId)
        ContentCardViewUtils.setTextOrHide(secondaryLine, card.menuVersion)
        ContentCardViewUtils.setTextOrHide(tertiaryLine, card.orderTime)
        ContentCardViewUtils.setTextOrHide(quaternaryLine, card.line4)
        ContentCardViewUtils.setTextOrHide(quinaryLine, card.line5)
        ContentCardViewUtils.setTextOrHide(senaryLine, card.line6)
        ContentCardViewUtils.setTextOrHide(buttonView, card.supportedServiceTypes)
    }
}
