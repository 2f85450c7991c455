/*
 * Describes a dish variation by its DishType, offline display flag and conversation id.
 */
package app.schedule

import com.renvalio.menu.domain.model.DishType

data class DomainDishItem(
        val variationId: String,
        val type: DishType,
        val displayWhenOffline: Boolean,
        val conversationId: String
)
