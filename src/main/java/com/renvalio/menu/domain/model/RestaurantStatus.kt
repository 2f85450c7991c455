/*
 * Three restaurant states, OPEN, PREORDER and CLOSED, with no attached value.
 */
package com.renvalio.menu.domain.model

enum class RestaurantStatus {
    OPEN, PREORDER, CLOSED
}
