/*
 * Groups modifiers under one modifier group id with a minimum choice count.
 */
package app.basket6

import com.google.gson.annotations.SerializedName

data class ModifierGroup(
    @SerializedName("ModifierGroupId")
    val modifierGroupId: String,
    @SerializedName("MinimumChoices")
    val minimumChoices: Int,
    @SerializedName("Modifiers")
    val modifiers: List<Modifier>
) {
    /**
     * Returns the modifiers list itself, neither filtered nor copied.
     */
    val modifierList: List<Modifier> get() = modifiers
}
