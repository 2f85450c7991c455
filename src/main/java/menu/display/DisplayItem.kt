/*
 * Defines the closed set of row models a list shows for one menu item, from the item header
 * through grouped choices down to quantity and removal rows. Every row must supply a stableId. As
 * data classes, the rows compare by value and can be copied with changed fields. Choice rows carry
 * their own showErrorPrompt flag.
 */
package menu.display

import com.renvalio.menu.model.DisplayItemSelectorOffers
import com.renvalio.menu.network.model.ImageSource
import com.renvalio.menu.ui.widget.Labels

/**
 * Being sealed, a when over DisplayItem can be exhaustive without an else branch, so adding a
 * subclass makes every such when handle it.
 */
sealed class DisplayItem {
    /**
     * Abstract, so each subclass must take it as a constructor override.
     */
    abstract val stableId: Long

    data class Header(
            val displayItemOffers: DisplayItemSelectorOffers,
            val name: String,
            val description: String?,
            val labels: List<Labels.Type>,
            val basePrice: Double,
            val hasVariablePrice: Boolean,
            val restaurantId: String,
            val images: List<ImageSource>,
            val isComplex: Boolean,
            override val stableId: Long) : DisplayItem()

    /**
     * Stores the required numberOfChoices beside the selected quantity and a ready isComplete
     * flag, so the row itself never recounts.
     */
    data class VariationHeader(
            val name: String,
            val price: Double,
            val numberOfChoices: Int,
            val quantity: Int,
            val isComplete: Boolean,
            val isAutoSelected: Boolean,
            val showErrorPrompt: Boolean,
            override val stableId: Long) : DisplayItem()

    data class Variation(
            val id: String,
            val name: String,
            val price: Double,
            val isSelected: Boolean,
            val isOffline: Boolean,
            val showErrorPrompt: Boolean,
            override val stableId: Long) : DisplayItem()

    // Group of modifiers
    data class ModifierHeader(
            val id: String,
            val surtitle: String,
            val name: String,
            val price: Double,
            val minChoices: Int,
            val maxChoices: Int,
            val quantity: Int,
            val isComplete: Boolean,
            val isAutoSelected: Boolean,
            val showErrorPrompt: Boolean,
            override val stableId: Long) : DisplayItem()

    /**
     * A null dealGroupId is allowed here, while DealVariation requires one.
     */
    data class Modifier(
            val id: String,
            val groupId: String,
            val dealGroupId: String?,
            val name: String,
            val price: Double,
            val minChoices: Int,
            val maxChoices: Int,
            val quantity: Int,
            val isAutoSelected: Boolean,
            val isSingleSelection: Boolean,
            val isOffline: Boolean,
            val showErrorPrompt: Boolean,
            override val stableId: Long) : DisplayItem()

    /**
     * Unlike Modifier, both dealGroupId and description are non-null.
     */
    data class DealVariation(
            val id: String,
            val dealGroupId: String,
            val name: String,
            val description: String,
            val price: Double,
            val minChoices: Int,
            val maxChoices: Int,
            val quantity: Int,
            val isAutoSelected: Boolean,
            val isOffline: Boolean,
            val showErrorPrompt: Boolean,
            override val stableId: Long) : DisplayItem()

    data class QuantityModifier(val quantity: Int, val isComplexItemInBasket: Boolean, override val stableId: Long) : DisplayItem()

    /**
     * Holds nothing but stableId, so two reminders with the same id compare equal.
     */
    data class MissingItemReminder(override val stableId: Long) : DisplayItem()

    data class RemoveItem(val isEditing: Boolean, override val stableId: Long) : DisplayItem()
}
