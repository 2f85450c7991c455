package com.renvalio.cuisines

/**
 * How the popular cuisines row was shown; analyticsValue is the event action sent for it.
 */
enum class PopularCuisinesViewType(val analyticsValue: String) {
    LOADED("impression"),
    NOT_LOADED("not_loaded")
}
