/*
 * Tags in the configuration for how the checkbox tick maps to the backend value.
 */
package app.gdpr

enum class WhatToSendToBackend {
    BOOLEAN_OPPOSITE_OF_TICK,
    BOOLEAN_EQUIVALENT_OF_TICK,
    DEFAULT_FALSE
}
