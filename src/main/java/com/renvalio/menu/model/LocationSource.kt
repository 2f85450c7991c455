/*
 * Lists where a location came from, including a NONE choice.
 */
package com.renvalio.menu.model

enum class LocationSource {
    GOOGLE_PLACES, AREA, NONE
}
