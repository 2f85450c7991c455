/*
 * Looks up the stamp card tag and the primary deal text view once from the item view. It switches
 * each between VISIBLE and GONE, so a hidden view takes no layout space; only showing the deal
 * replaces its text.
 */
package app.inject2

import android.view.View
import android.widget.TextView

import com.renvalio.home.R

class OffersViewHolder(
    itemView: View
) {
    private val stampCardTag = itemView.findViewById<View>(R.id.recommended_restaurant_stamp_card_tag)
    private val primaryDeal = itemView.findViewById<TextView>(R.id.recommended_restaurant_primary_deal)

    fun hidePrimaryDeal() {
        primaryDeal.visibility = View.GONE
    }
    fun hideStampCardTag() {
        stampCardTag.visibility = View.GONE
    }

    fun showPrimaryDeal(text: String) {
        primaryDeal.visibility = View.VISIBLE
        primaryDeal.text = text
    }
    fun showStampCardTag() {
        stampCardTag.visibility = View.VISIBLE
    }

}
