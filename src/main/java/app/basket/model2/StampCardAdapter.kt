/*
 * Shows basket list items built from Braze cards rather than the cards themselves. replaceCards
 * turns cards into items through contentCreator, diffs them against the held list and swaps it in;
 * count, id, view type and binding all read that list.
 */
package app.basket.model2

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import com.appboy.models.cards.Card
import com.braze.ui.contentcards.adapters.ContentCardAdapter as BrazeContentCardAdapter
import com.braze.ui.contentcards.view.ContentCardViewHolder
import content.cards.ContentCardsViewModel
import offers.cards.ContentCardBinder
import offers.cards.ContentCardViewHolderFactory

internal class StampCardAdapter(
    context: Context,
    linearLayoutManager: LinearLayoutManager,
    private val viewModel: ContentCardsViewModel,
    private val viewHolderFactory: ContentCardViewHolderFactory,
    private val viewHolderBinder: ContentCardBinder,
    private val contentCreator: (List<Card>) -> List<BasketListItem> = { cards -> buildTelleNia(context, cards) }
) : BrazeContentCardAdapter(
    context,
    linearLayoutManager,
    emptyList(),
    null
) {
    // Sole backing list for this adapter; the parent adapter is given an empty card list.
    @Suppress("ACCIDENTAL_OVERRIDE")
    private val contents: MutableList<BasketListItem> = arrayListOf()

    override fun getItemCount(): Int = contents.size

    override fun getItemId(position: Int): Long = contents[position].itemId

    override fun getItemViewType(position: Int): Int = contents[position].type

    @Synchronized
    override fun replaceCards(newCards: MutableList<Card>?) {
        // A null card list is treated as empty.
        val newContent = contentCreator(newCards.orEmpty())
        // The diff must be computed before contents is cleared, because the callback reads this
        // same list as its old snapshot.
        val contentDiff = DiffUtil.calculateDiff(ContentDiffCallback(contents, newContent))

        contents.clear()
        contents += newContent

        // Dispatched only after the swap, so the positions it notifies already point into the new
        // contents.
        contentDiff.dispatchUpdatesTo(this)
    }

    override fun onBindViewHolder(
        viewHolder: ContentCardViewHolder,
        position: Int
    ) {
        contents[position].let {
            viewHolderBinder.dispatchItem(it, viewHolder, viewModel)
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ContentCardViewHolder {
        return viewHolderFactory.createViewHolder(viewGroup, viewType)
    }
}
