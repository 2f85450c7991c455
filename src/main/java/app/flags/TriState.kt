/*
 * Adds a DISABLED state alongside the two boolean values.
 */
package app.flags

enum class TriState {
    TRUE,
    FALSE,
    DISABLED
}
