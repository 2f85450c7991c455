/*
 * RecyclerView row shown when reviews fail to load. It inflates the error layout, lets the adapter
 * set its title and forwards each retry-button click to a callback that the caller supplies.
 */
package r20

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.reviews.R

class ReviewErrorViewHolder(
    view: View,
    private val retryCallback: () -> Unit
) : RecyclerView.ViewHolder(view) {

    companion object {
        /**
         * Inflates with attachToRoot false so RecyclerView attaches the view itself.
         */
        fun create(parent: ViewGroup, retryCallback: () -> Unit): ReviewErrorViewHolder =
            ReviewErrorViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_reviews_error, parent, false
                ), retryCallback
            )
    }

    private val titleTextView: TextView = itemView.findViewById(R.id.titleTextView)
    private val actionButton: Button = itemView.findViewById(R.id.actionButton)

    init {
        // Set once at construction, so every item later bound to this holder fires the same
        // callback.
        actionButton.setOnClickListener(this::onRetryClicked)
    }

    private fun onRetryClicked(view: View) {
        retryCallback()
    }

    fun setTitleText(titleText: String) {
        titleTextView.text = titleText
    }
}
