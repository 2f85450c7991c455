/*
 * RecyclerView holder that implements ReviewView for one review row and looks up its child views
 * once at construction. create inflates the row and captures the parent's current width.
 * exceedsMaxLines uses that width to predict whether a comment overflows the three-line collapsed
 * state, and so whether the show-more button is needed. ReviewBinder drives it in order:
 * resetContent, setComment, then expandComment or collapseComment, followed by the reply and
 * margin calls.
 */
package r20

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.reviews.R
import com.privomex.ui.view.QuarterRatingBar

class ReviewViewHolder(view: View, private val width: Int) : RecyclerView.ViewHolder(view),
    ReviewView {

    companion object {
        /**
         * parent.width is read once here and stays fixed for this holder. It is 0 if the parent
         * has not yet been laid out.
         */
        fun create(parent: ViewGroup): ReviewViewHolder =
            ReviewViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_global_review, parent, false
                ),
                parent.width
            )
    }

    private val nameTextView: TextView = itemView.findViewById(R.id.nameTextView)
    private val reviewTextView: TextView = itemView.findViewById(R.id.reviewTextView)
    private val dateTextView: TextView = itemView.findViewById(R.id.dateTextView)
    private val ratingBar: QuarterRatingBar = itemView.findViewById(R.id.ratingBar)
    private val showMoreButton: Button = itemView.findViewById(R.id.showMoreButton)
    private val restaurantNameTextView: TextView = itemView.findViewById(R.id.restaurantNameTextView)
    private val restaurantCommentTextView: TextView =
        itemView.findViewById(R.id.restaurantCommentTextView)
    private val topMargin: View = itemView.findViewById(R.id.topItemMargin)

    /**
     * Compares against the current maxLines, so it relies on resetContent having set 3 first. As
     * an example, a parent width of 1080px and a grid_32 of 64px leave 1016px, and a comment that
     * wraps to 4 lines at that width returns true. A null comment is measured as an empty string.
     */
    private fun exceedsMaxLines(text: String?): Boolean {
        val safeText = text ?: ""
        val availableWidth =
            width - reviewTextView.resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_32)
        val paint = reviewTextView.paint
        val linesCount = reviewTextView.countLines(safeText, availableWidth, paint)
        return linesCount > reviewTextView.maxLines
    }

    override fun setDate(date: String?) {
        dateTextView.text = date
    }

    override fun setRating(rating: Float?) {
        // A null rating is drawn as zero stars.
        ratingBar.rating = rating ?: 0f
        ratingBar.contentDescription =
            String.format(itemView.resources.getString(R.string.rating_bar_content_description), rating)
    }

    override fun setComment(comment: String?) {
        // A null comment leaves the text, its visibility and the button as the previous binding
        // left them, while an empty comment hides the text.
        comment?.let { safeString ->
            reviewTextView.visibility = if (safeString.isEmpty()) View.GONE else View.VISIBLE
            reviewTextView.text = safeString
            showMoreButton.visibility = if (exceedsMaxLines(safeString))
                View.VISIBLE else View.GONE
        }
    }

    override fun setName(name: String?) {
        nameTextView.text = name
    }

    override fun setShowMoreListener(listener: View.OnClickListener) {
        showMoreButton.setOnClickListener(listener)
    }

    /**
     * Restores the collapsed defaults on a recycled holder. The limit of 3 matches collapseComment
     * and is the value that exceedsMaxLines compares against.
     */
    override fun resetContent() {
        restaurantNameTextView.visibility = View.GONE
        restaurantCommentTextView.visibility = View.GONE
        showMoreButton.text = itemView.resources.getString(R.string.show_more)
        reviewTextView.maxLines = 3
    }

    override fun expandComment() {
        // Shows the button with the show-less label even for short comments, replacing the
        // visibility that setComment chose.
        reviewTextView.maxLines = Int.MAX_VALUE
        showMoreButton.text = itemView.resources.getString(R.string.show_less)
        showMoreButton.visibility = View.VISIBLE
    }

    override fun collapseComment() {
        // Leaves the button label and visibility as resetContent and setComment set them.
        reviewTextView.maxLines = 3
    }

    override fun setRestaurantDetails(restaurantName: String?, restaurantComments: String?) {
        restaurantNameTextView.text = restaurantName
        restaurantCommentTextView.text = restaurantComments
        restaurantNameTextView.visibility = View.VISIBLE
        restaurantCommentTextView.visibility = View.VISIBLE
    }

    override fun showTopMargin() {
        topMargin.visibility = View.VISIBLE
    }

    override fun hideTopMargin() {
        topMargin.visibility = View.GONE
    }
}
