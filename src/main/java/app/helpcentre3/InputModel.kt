/*
 * Sealed model for form inputs; TextArea, with length limits and placeholder, is its only kind.
 */
package app.helpcentre3

sealed class InputModel(id: String) {
    abstract val id: String

    data class TextArea(
        override val id: String,
        val label: String,
        val minLength: Int,
        val maxLength: Int,
        val placeholder: String): InputModel(id)
}
