/*
 * Display data for a view: a required title and subtitle, plus a search target, focused property
 * names and dishes, which are each nullable and default to null.
 */
package app.home.model

import com.google.gson.annotations.SerializedName

data class ApiViewData(
    @SerializedName("Title")
    val title : String,
    @SerializedName("SubTitle")
    val subtitle : String,
    @SerializedName("SeeAllSearchTarget")
    val viewSearchTarget : ApiViewSearchTarget? = null,
    @SerializedName("FocusedProperties")
    val focusProperties : List<String>? = null,
    @SerializedName("Dishes")
    val dishes : List<ApiDish>? = null
)
