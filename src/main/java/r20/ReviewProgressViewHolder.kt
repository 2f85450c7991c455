/*
 * Row shown while reviews load. It only inflates the progress layout into the parent without
 * attaching it, and holds no state or binding logic.
 */
package r20

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renvalio.reviews.R

class ReviewProgressViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    companion object {
        fun create(parent: ViewGroup): ReviewProgressViewHolder =
            ReviewProgressViewHolder(
                LayoutInflater.from(parent.context).inflate(
                    R.layout.item_reviews_progress, parent, false
                )
            )
    }
}
