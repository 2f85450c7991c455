/*
 * Names screen kinds, each paired with a matching lowercase string value.
 */
package app.models

enum class ScreenType(val value: String) {
    ORDER("order"),
    REVIEW("review"),
    RESTAURANT("restaurant"),
    ACCOUNT("account"),
    UNKNOWN("unknown");

    companion object
}
