/*
 * Pairs each item kind with an integer priority, from NONE at 0 to CUISINE at 3.
 */
package com.renvalio.serp.screen.model.models.data

enum class ItemPriority(val priority: Int) {
    NONE(0),
    RESTAURANT(1),
    DISH(2),
    CUISINE(3),
    ;
}
