/*
 * Binds a Braze content card to its item view. On each bind it labels the view's accessibility
 * click action with the card's content description, when there is one. While accessibilityEnabled
 * is true, it also attaches a click listener through ContentCardViewUtils; that listener gets the
 * recent search read at bind time and then calls onCardClicked. Subclasses fix the card type and
 * may extend bindCard. The collaborators are constructor lambdas with defaults, so they can be
 * replaced without subclassing.
 */
package content.cards

import android.view.View

import address2.RecentSearch

import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat

import app.offers.card2.ContentCardViewUtils

import com.braze.ui.contentcards.view.ContentCardViewHolder

import contentcards.BrazeCard

@Suppress("LongParameterList")
abstract class CardViewHolder<CARD : BrazeCard>(
    private val view: View,
    private val getRecentSearchUseCase: () -> RecentSearch? = { null },
    private val accessibilityEnabled: Boolean = true,
    private val onCardClicked: (BrazeCard) -> Unit = {},
    private val accessibilityActionSetter: (View, String) -> Unit = ::setAccessibilityAction,
) : ContentCardViewHolder(view, false) {

    // Overrides must call super; otherwise neither the accessibility label nor the click listener
    // is set for the card.
    open fun bindCard(card: CARD) {
        applyAccessibilityAction(card)
        if (accessibilityEnabled) {
            // getRecentSearchUseCase is invoked on every bind, so the listener sees the value
            // current at that moment, or null by default.
            ContentCardViewUtils.setCardClickListener(
                itemView,
                card,
                getRecentSearchUseCase(),
            ) {
                onCardClicked(card)
            }
        }
    }

    private fun applyAccessibilityAction(card: BrazeCard) {
        // A card without a content description leaves in place any delegate a previous bind set on
        // this view.
        card.contentDescription?.let { accessibilityActionSetter(view, it) }
    }

    companion object {

        // Labels the view's click action (AccessibilityNodeInfo.ACTION_CLICK) with the given description.
        private fun setAccessibilityAction(view: View, description: String) {
            // Replaces any delegate the view already had. super keeps the default node info, and
            // the labelled action is only added on top of it.
            ViewCompat.setAccessibilityDelegate(
                view,
                object : AccessibilityDelegateCompat() {
                    override fun onInitializeAccessibilityNodeInfo(v: View, info: AccessibilityNodeInfoCompat) {
                        super.onInitializeAccessibilityNodeInfo(v, info)
                        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat(16, description))
                    }
                },
            )
        }
    }
}
