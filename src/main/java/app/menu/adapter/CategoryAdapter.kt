/*
 * Shows a list of menu categories in a RecyclerView, with shimmering placeholder rows while data
 * loads and an optional footer button after the list. The caller switches between the two states
 * with showLoading and showCategories, or their aliases clear and setCategories. Each switch
 * replaces the state fields and redraws every row. getItemCount and getItemViewType read the same
 * three fields, onCreateViewHolder maps each view type to a layout and holder, and
 * onBindViewHolder fills the holder by its class.
 */
package app.menu.adapter

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.menu.R
import com.renvalio.menu.model.DisplayCategory
import com.renvalio.widget.ShimmerLayout

class CategoryAdapter(
        private val footerClickListener: (View) -> Unit,
        private val categoryClickListener: (DisplayCategory) -> Unit
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Counts only when categories is non-empty, so an empty list gets no footer row even when this
     * is true.
     */
    private var hasMore: Boolean = false
    /**
     * Starts true, so until the first showCategories call the list shows five placeholder rows.
     */
    private var loading: Boolean = true
    private var categories = listOf<DisplayCategory>()

    // Five placeholder rows while loading; a footer row follows the categories when hasMore is set
    override fun getItemCount() =
            when {
                loading -> 5
                categories.isNotEmpty() && hasMore -> categories.size + 1
                else -> categories.size
            }

    override fun getItemViewType(position: Int): Int {
        return when {
            loading -> 2
            // Reached only when getItemCount added the footer slot: with three categories and
            // hasMore set, the count is 4 and position 3 is the footer.
            position == categories.size -> 1
            else -> 0
        }
    }

    fun showCategories(hasMore: Boolean, categories: List<DisplayCategory>) {
        this.hasMore = hasMore
        this.categories = categories
        loading = false
        notifyDataSetChanged()
    }

    fun showLoading() {
        // Old categories stay stored but are not shown, since the count falls back to five
        // placeholders.
        loading = true
        notifyDataSetChanged()
    }

    /**
     * A category holder indexes categories by position directly. This holds because category rows
     * occupy positions 0 to size-1 and the footer comes after them.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is CategoryHolder.PlaceHolderViewHolder -> holder.startShimmer()
            is CategoryHolder.CategoryViewHolder -> holder.bind(categories[position], holder.itemView.context.resources, categoryClickListener)
            is CategoryHolder.FooterViewHolder -> holder.bindClickListener(footerClickListener)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Numbers must match getItemViewType: 0 category, 1 footer, 2 placeholder. Any other value
        // throws.
        return when (viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category, parent, false)
                CategoryHolder.CategoryViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_alcohol_footer, parent, false)
                CategoryHolder.FooterViewHolder(view)
            }
            2 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_placeholder, parent, false)
                CategoryHolder.PlaceHolderViewHolder(view)
            }
            else -> throw Exception("Unknown view holder type")
        }
    }

    // As the menu landing page calls them.
    fun setCategories(hasMore: Boolean, categories: List<DisplayCategory>) = showCategories(hasMore, categories)
    fun clear() = showLoading()

    companion object;

    sealed class CategoryHolder(view: View) : RecyclerView.ViewHolder(view) {
        data class CategoryViewHolder(val view: View) : CategoryHolder(view) {
            private val titleView = itemView.findViewById<TextView>(R.id.categoryTitle)
            private val offerView = itemView.findViewById<TextView>(R.id.categoryOffer)
            private val previewView = itemView.findViewById<TextView>(R.id.categoryPreview)
            private val quantityView = itemView.findViewById<TextView>(R.id.quantity)

            fun bind(
                displayCategory: DisplayCategory,
                resources: Resources,
                clickListener: (DisplayCategory) -> Unit
            ) {
                titleView.text = displayCategory.title
                previewView.text = displayCategory.preview

                // Either offer flag shows the same offer label. Both branches set visibility
                // because holders are reused across rows, so a badge shown for an earlier row must
                // be hidden explicitly.
                if (displayCategory.isOfferBogohp || displayCategory.isOfferBogof) {
                    offerView.visibility = View.VISIBLE
                    offerView.text = resources.getString(R.string.offer)
                } else {
                    offerView.visibility = View.GONE
                }

                // Zero or negative quantities hide the count badge; a quantity of 2 shows the text
                // "2".
                if (displayCategory.quantity > 0) {
                    quantityView.visibility = View.VISIBLE
                    quantityView.text = displayCategory.quantity.toString()
                } else {
                    quantityView.visibility = View.GONE
                }

                // Replaced on every bind so a click always reports the category now shown in this
                // reused view.
                itemView.setOnClickListener { clickListener.invoke(displayCategory) }
            }
        }

        data class FooterViewHolder(val view: View) : CategoryHolder(view) {
            private val button = itemView.findViewById<Button>(R.id.alcoholLicenseFooterButton)

            fun bindClickListener(clickListener: (View) -> Unit) {
                // The listener receives the clicked button view, not the whole row.
                button.setOnClickListener(clickListener)
            }
        }

        data class PlaceHolderViewHolder(val view: View) : CategoryHolder(view) {
            private val shimmerLayout = view.findViewById<ShimmerLayout>(R.id.shimmerLayout)

            fun startShimmer() {
                shimmerLayout.startShimmerAnimation()
            }
        }
    }
}
