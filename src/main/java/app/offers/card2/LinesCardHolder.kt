/*
 * Binds a TermsAndConditionsCard into up to four text lines, and only the first line must exist in
 * the inflated layout.
 */
package app.offers.card2

import address2.RecentSearch
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.LayoutRes
import com.renvalio.offers.R
import content.cards.CardViewHolder
import contentcards.TermsAndConditionsCard

open class LinesCardHolder(
    getRecentSearchUseCase: () -> RecentSearch?,
    parent: ViewGroup,
    @LayoutRes layoutId: Int,
    view: View = (parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater)
        .inflate(layoutId, parent, false)
) : CardViewHolder<TermsAndConditionsCard>(view, getRecentSearchUseCase) {

    private val line1View: TextView = view.findViewById(R.id.line_1)
    /**
     * Lines two to four are nullable so that one holder class serves layouts with fewer lines. The
     * safe-call apply blocks in bindCard skip any missing line.
     */
    private val line2View: TextView? = view.findViewById(R.id.line_2)
    private val line3View: TextView? = view.findViewById(R.id.line_3)
    private val line4View: TextView? = view.findViewById(R.id.line_4)

    override fun bindCard(card: TermsAndConditionsCard) {
        super.bindCard(card)
        ContentCardViewUtils.setTextOrHide(line1View, card.menuGroupId)
        line2View?.apply {
            ContentCardViewUtils.setTextOrHide(this, card.menuVersion)
        }
        line3View?.apply {
            ContentCardViewUtils.setTextOrHide(this, card.orderTime)
        }
        line4View?.apply {
            ContentCardViewUtils.setTextOrHide(this, card.line4)
        }
    }
}
