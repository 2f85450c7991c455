/*
 * Shows a stamp card in one of two modes, chosen on each bind: a row of five stamp icons filled up
 * to the earned count, or ready-to-claim texts with an optional expiry line. bindItem sets the
 * click listener, title, subtitle and image, then hands off to showStamps or showReadyToClaim.
 * Each mode hides the other mode's views, so a recycled holder shows no stale state. The stamp
 * drawables and the HTML-to-text parser come from the constructor, which lets each factory choose
 * its own stamp art.
 */
package offers.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Group
import androidx.core.view.isVisible
import app.basket.model2.BasketListItem
import app.offers.card2.ContentCardViewUtils
import app.utils.android.toCharSequenceOrNull
import address2.RecentSearch
import com.braze.ui.contentcards.view.ContentCardViewHolder
import com.renvalio.offers.R
import com.squareup.picasso.Picasso
import contentcards.StampCard
import contentcards.findImageUrl
import java.time.ZoneId
import java.time.format.DateTimeFormatter

class StampCardViewHolder internal constructor(
    private val picasso: Picasso,
    private val getRecentSearchUseCase: () -> RecentSearch,
    parent: ViewGroup,
    view: CardView = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.item_stamp_card, parent, false) as CardView,
    @DrawableRes private val stampOn: Int = R.drawable.ic_stamp_on,
    @DrawableRes private val stampOff: Int = R.drawable.ic_stamp_off,
    private val htmlParser: (html: String) -> CharSequence? = { html: String ->
        html.toCharSequenceOrNull()
    }
) : ContentCardViewHolder(view, false) {
    private val context: Context = parent.context
    private val icon: ImageView = view.findViewById(R.id.stamps_item_icon)
    private val title: TextView = view.findViewById(R.id.stamps_item_title)
    private val subtitle: TextView = view.findViewById(R.id.stamps_item_subtitle)
    private val readyToClaimDescription: TextView =
        view.findViewById(R.id.stamps_item_ready_to_claim_description)
    private val readyToClaimExpiration: TextView =
        view.findViewById(R.id.stamps_item_ready_to_claim_expiration)
    private val progress1: ImageView = view.findViewById(R.id.stamps_item_progress_1)
    private val progress2: ImageView = view.findViewById(R.id.stamps_item_progress_2)
    private val progress3: ImageView = view.findViewById(R.id.stamps_item_progress_3)
    private val progress4: ImageView = view.findViewById(R.id.stamps_item_progress_4)
    private val progress5: ImageView = view.findViewById(R.id.stamps_item_progress_5)
    private val progressGroup: Group = view.findViewById(R.id.stamps_item_progress_group)
    // List order decides the fill order, so the first earned stamp lights progress1.
    private val progressIcons: List<ImageView> =
        listOf(progress1, progress2, progress3, progress4, progress5)

    @DrawableRes
    fun getStampOnResId(): Int = stampOn

    @DrawableRes
    fun getStampOffResId(): Int = stampOff

    private fun showStamps(card: StampCard) {
        readyToClaimDescription.isVisible = false
        readyToClaimExpiration.isVisible = false
        progressGroup.isVisible = true

        val earned: Int = card.earnedStamps
        // Index i is filled when i < earned. With 3 earned, icons 0 to 2 get stampOn and icons 3
        // and 4 get stampOff. A count above five fills all icons, and zero or less fills none.
        progressIcons.forEachIndexed { i, progressIcon ->
            progressIcon.setImageResource(
                if (i < earned) {
                    getStampOnResId()
                } else {
                    getStampOffResId()
                }
            )
        }

        // trimIndent strips the shared indentation and leaves three lines: the title, the stamp
        // count as a plural with earned used as both quantity and argument, and the description,
        // each ending in a period.
        itemView.contentDescription = """
                ${card.title}.
                ${context.resources.getQuantityString(R.plurals.offers_stamp_progress_cd, earned, earned)}.
                ${card.description}.
            """.trimIndent()
    }

    private fun showReadyToClaim(card: StampCard) {
        progressGroup.isVisible = false

        ContentCardViewUtils.setTextOrHide(
            textView = readyToClaimDescription,
            value = htmlParser(card.readyToClaimDescription)
        )

        val periodText: String? = card.expiryLine
        val date = card.expiryDate
        val expirationDate =
            if (date != null && !periodText.isNullOrBlank()) {
                context.getString(
                    R.string.offers_stamp_ready_to_claim_expiration_fmt,
                    periodText,
                    dateFormatter.format(date)
                )
            } else {
                null
            }
        ContentCardViewUtils.setTextOrHide(readyToClaimExpiration, expirationDate)
    }

    fun bindItem(item: BasketListItem.StampCardItem) {
        val card = item.card

        // The recent search is read now, at bind time, so each bind captures the current value.
        ContentCardViewUtils.setCardClickListener(
            itemView,
            card,
            getRecentSearchUseCase(),
        )

        // A null title is parsed as an empty string.
        title.text = htmlParser(card.title ?: "")
        subtitle.text = htmlParser(card.description)

        ContentCardViewUtils.loadImage(
            imageView = icon,
            picasso = picasso,
            url = card.deliveryMenuStatus.findImageUrl()
        )

        if (card.isReadyToClaim) {
            showReadyToClaim(card)
        } else {
            showStamps(card)
        }
    }

    companion object {
        /**
         * One immutable formatter is shared by all holders. The zone is read once, when the
         * companion initialises, so a date of 5 March prints as 05/03 in that zone.
         */
        private val dateFormatter: DateTimeFormatter =
            DateTimeFormatter.ofPattern("dd/MM").withZone(ZoneId.systemDefault())
    }
}
