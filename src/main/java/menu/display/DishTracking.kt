/*
 * Immutable pair of dish tracking strings: conversation id and subcategories.
 */
package menu.display

data class DishTracking(
    val conversationId: String,
    val subCategories: String,
)
