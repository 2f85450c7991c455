package app.basket6

import com.google.gson.annotations.SerializedName as c_2

/**
 * modifiers is non-nullable, unlike the nullable group lists that hold this type.
 */
data class ModifierGroup(
    @c_2("ModifierGroupId")
    val modifierGroupId: String,
    @c_2("MinimumChoices")
    val minimumChoices: Int,
    @c_2("Modifiers")
    val modifiers: List<Modifier>
) {
    val modifierList: List<Modifier> get() = modifiers
}
