/*
 * Implements the success view over an inflated layout. It looks up its two buttons and amount
 * label once, at construction, and routes clicks through the debounced click extension.
 */
package app.di.giftcards

import android.view.View
import android.widget.Button
import android.widget.TextView
import app.ui.click.setOnClickFastDebounce
import com.renvalio.app.giftcards.R

internal class GiftCardsSuccessViewHolder(private val view: View) : GiftCardsSuccessView {
    /**
     * Lookups run in the constructor, so the layout passed in must contain these ids, or creation
     * fails on the non-null field types.
     */
    private val orderFoodButton: Button = view.findViewById(R.id.orderFood)
    private val redeemAnotherCardButton: Button = view.findViewById(R.id.redeemAnotherCard)
    private val amountText: TextView = view.findViewById(R.id.amount)

    /**
     * The action is wrapped in a lambda and handed to the debounce extension rather than set as a
     * plain click listener.
     */
    override fun setOnOrderFoodClick(clickAction: () -> Unit) {
        orderFoodButton.setOnClickFastDebounce(action = { clickAction() })
    }

    override fun setOnRedeemAnotherCardClick(clickAction: () -> Unit) {
        redeemAnotherCardButton.setOnClickFastDebounce(action = { clickAction() })
    }

    override fun showAmount(text: String) {
        amountText.text = text
    }
}
