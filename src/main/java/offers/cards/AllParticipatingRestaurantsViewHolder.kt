/*
 * Shows a terms card as a single button whose label is the card's terms text. By default the
 * holder inflates its layout from the parent's context without attaching it.
 */
package offers.cards

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import address2.RecentSearch
import contentcards.TermsCard
import content.cards.CardViewHolder
import com.renvalio.offers.R

class AllParticipatingRestaurantsViewHolder internal constructor(
    getRecentSearchUseCase: () -> RecentSearch,
    parent: ViewGroup,
    view: View = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(R.layout.item_stamp_all_participating_restaurants_card, parent, false),
) : CardViewHolder<TermsCard>(view, getRecentSearchUseCase) {
    private val button: Button = itemView.findViewById(R.id.offers_all_participating_restaurants_button)

    /**
     * The base class binding runs first, and only the button label is set here.
     */
    override fun bindCard(card: TermsCard) {
        super.bindCard(card)

        button.text = card.termsText
    }
}
