/*
 * Feeds legal items to list rows: sets each row's title and, on click, logs an engagement before
 * passing the item to the listener.
 */
package legal

import com.renvalio.legal.model.LegalItem
import tracking.LegalScreenTracker

internal class LegalItemPresenter(
    private val legalItems: List<LegalItem>,
    private val legalTracker: LegalScreenTracker
) {

    fun getItemCount(): Int = legalItems.size
    /**
     * Position must lie in 0 until getItemCount().
     */
    fun bindItem(position: Int, view: LegalItemView, listener: (LegalItem) -> Unit) {
        view.setTitle(legalItems[position].title)
        view.setOnClickListener {
            val legalItem = legalItems[position]
            legalTracker.logLegalEngagement()
            listener(legalItem)
        }
    }
}
