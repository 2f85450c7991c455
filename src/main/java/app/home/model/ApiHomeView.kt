package app.home.model

import com.google.gson.annotations.SerializedName

/**
 * A named view of the home content; its sections say which sets are shown and in what order.
 */
data class ApiHomeView(
    @SerializedName("Name")
    val name: String,
    @SerializedName("Sections")
    val sections: List<MatchedSection>
)
