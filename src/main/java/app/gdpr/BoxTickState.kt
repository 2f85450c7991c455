/*
 * Two-valued initial state of the marketing checkbox, chosen by GdprResolver.
 */
package app.gdpr

enum class BoxTickState {
    TICK,
    NO_TICK
}
