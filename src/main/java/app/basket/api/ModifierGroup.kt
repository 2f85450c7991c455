package app.basket.api

import com.google.gson.annotations.SerializedName as c_2

/**
 * Modifiers is non-null, so a group without modifiers passes an empty list.
 */
data class ModifierGroup(
    @c_2("ModifierGroupId") private val modifierGroupId: String,
    @c_2("Modifiers") private val modifiers: List<Modifier>
)
