/*
 * A section header row that shows a message whose links can be tapped, with a settable background
 * colour.
 */
package app.restaurant.card

import android.text.method.LinkMovementMethod
import androidx.recyclerview.widget.RecyclerView
import serp.binding.SectionHeaderBinding

class MessageViewHolder(
    private val binding: SectionHeaderBinding,
) : RecyclerView.ViewHolder(binding.root) {

    fun setBackground(resource: Int) {
        // The value is passed to setBackgroundColor, so callers must supply a colour value, not a
        // resource id.
        binding.headerText.setBackgroundColor(resource)
    }

    fun setMessage(message: CharSequence) {
        binding.headerText.text = message
        // Without this movement method, link spans in the message would render but would not react
        // to taps.
        binding.headerText.movementMethod = LinkMovementMethod.getInstance()
    }
}
