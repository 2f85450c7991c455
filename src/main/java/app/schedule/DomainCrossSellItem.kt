/*
 * Immutable cross-sell recommendation that carries display text, an image URL, a Double price and
 * flags, and links to a conversation and a parent item.
 */
package app.schedule

import com.renvalio.menu.network.model.VariationType

/**
 * variationType is the only nullable field, so every other property must be supplied when the item
 * is built.
 */
data class DomainCrossSellItem(val conversationId: String,
                               val productId: String,
                               val imageUrl: String,
                               val name: String,
                               val price: Double,
                               val parentItemId: String,
                               val variationType: VariationType?,
                               val isPromoted: Boolean,
                               val description: String,
                               val hasVariablePrice: Boolean
)
