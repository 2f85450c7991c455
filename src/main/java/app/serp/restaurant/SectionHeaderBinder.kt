/*
 * Copies a SectionHeader's message and background colour onto a MessageViewHolder, keeping no
 * state of its own.
 */
package app.serp.restaurant

import app.restaurant.card.MessageViewHolder
import app.serp.header.SectionHeader

class SectionHeaderBinder {

    fun bind(sectionHeader: SectionHeader, holder: MessageViewHolder) {
        holder.setMessage(sectionHeader.message)
        holder.setBackground(sectionHeader.backgroundColor)
    }
}
