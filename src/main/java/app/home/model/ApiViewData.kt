package app.home.model

import i8.c_2

/**
 * Only title and subtitle are required; the other three fields default to null.
 */
data class ApiViewData(
    @c_2("Title")
    val title : String,
    @c_2("SubTitle")
    val subtitle : String,
    @c_2("SeeAllSearchTarget")
    val seeAllSearchTarget : ApiViewSearchTarget? = null,
    @c_2("FocusedProperties")
    val focusedProperties : List<String>? = null,
    @c_2("Dishes")
    val dishes : List<ApiDish>? = null
)
