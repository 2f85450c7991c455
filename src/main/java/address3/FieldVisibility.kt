/*
 * Per-field requirement level; only REQUIRED adds an asterisk to hints.
 */
package address3

enum class FieldVisibility {
    REQUIRED,
    OPTIONAL,
    GONE
}
