/*
 * Groups modifier selections under the id of the modifier group they belong to.
 */
package app.basket.api

import com.google.gson.annotations.SerializedName

data class ModifierGroup(
    @SerializedName("ModifierGroupId") private val modifierGroupId: String,
    @SerializedName("Modifiers") private val modifiers: List<Modifier>
)
