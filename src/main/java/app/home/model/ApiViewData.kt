package app.home.model

import com.google.gson.annotations.SerializedName as c_2

/**
 * Only title and subtitle are required; the other three fields default to null.
 */
data class ApiViewData(
    @c_2("Title")
    val title : String,
    @c_2("SubTitle")
    val subtitle : String,
    @c_2("SeeAllSearchTarget")
    val viewSearchTarget : ApiViewSearchTarget? = null,
    @c_2("FocusedProperties")
    val focusProperties : List<String>? = null,
    @c_2("Dishes")
    val dishes : List<ApiDish>? = null
)
