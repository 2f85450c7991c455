/*
 * Immutable value pairing a label and quantity with a mandatory-or-optional style.
 */
package com.renvalio.menu.model

data class DisplayBasketItemDetail(
    val label: String,
    val quantity: Int,
    val style: ItemStyle,
) {
    enum class ItemStyle {
        MANDATORY,
        OPTIONAL
    }
}
