/*
 * The two positions a toggle view can be in.
 */
package com.renvalio.location.widget

enum class ToggleState {
    FIRST,
    SECOND
}
