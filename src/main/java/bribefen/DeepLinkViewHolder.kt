/*
 * Binds one deep-link row showing schema and host, description and help text, all tinted with the
 * default color when the link is enabled and the error color when it is not. The adapter resolves
 * both colors and passes them in. Clicks are forwarded to the ItemClickListener by adapter
 * position, after a brief highlight.
 */
package bribefen

import android.os.Handler
import android.view.View
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.routes.DeepLink
import com.renvalio.app.design.R as DesignR
import com.renvalio.test_uitools.deeplink_tester.R

@Suppress("LeakingThis")
internal class DeepLinkViewHolder(
    itemView: View,
    private val defaultColor: Int,
    private val errorColor: Int,
    listener: ItemClickListener
) : RecyclerView.ViewHolder(itemView) {

    private val schemaHostView = itemView.findViewById<AppCompatTextView>(R.id.schemahost)
    private val descriptionView = itemView.findViewById<AppCompatTextView>(R.id.description)
    private val helpView = itemView.findViewById<AppCompatTextView>(R.id.help)

    companion object {
        private fun onItemViewClicked(
            listener: ItemClickListener,
            holder: DeepLinkViewHolder,
            view: View
        ) {
            // Highlights the row, reports the click, then removes the background 350 ms later even
            // if the row has been rebound.
            // This is the adapter position, which counts the lookup row at 0.
            val position = holder.adapterPosition
            // A holder that is being removed or is not yet laid out has no position, so such
            // clicks are ignored.
            if (position == RecyclerView.NO_POSITION) return
            view.setBackgroundColor(ContextCompat.getColor(view.context, DesignR.color.text_color_link))
            listener.onItemClick(position)
            // Handler() binds to the calling thread's looper, here the main thread that dispatched
            // the click.
            Handler().postDelayed({
                clearHighlight(view)
            }, 350)
        }

        private fun clearHighlight(view: View) {
            view.background = null
        }
    }

    init {
        itemView.setOnClickListener {
            onItemViewClicked(
                listener, this@DeepLinkViewHolder, itemView
            )
        }
    }

    fun bind(deepLink: DeepLink) {
        if (deepLink.enabled) {
            setTextColors(defaultColor)
        } else {
            setTextColors(errorColor)
        }

        schemaHostView.text = "${deepLink.schema}://${deepLink.host}"
        descriptionView.text = deepLink.description
        helpView.text = deepLink.help
    }

    /**
     * This runs on every bind because recycled holders keep the previous link's color.
     */
    fun setTextColors(color: Int) {
        schemaHostView.setTextColor(color)
        descriptionView.setTextColor(color)
        helpView.setTextColor(color)
    }
}
