package com.renvalio.checkout.ui.nativecheckout.widgets

/**
 * Different states that the two-sided toggle button can have.
 */
enum class ToggleState {
    /**
     * Initial state of ToggleView.
     */
    FIRST,
    /**
     * Shown with the handle moved by endConstraints.
     */
    SECOND
}
