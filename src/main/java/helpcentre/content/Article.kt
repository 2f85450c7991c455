/*
 * Help-centre article as parsed by Gson, whose serialized names map the capitalised JSON keys onto
 * these fields; the empty companion lets code add extensions on Article.Companion.
 */
package helpcentre.content

import com.google.gson.annotations.SerializedName

data class Article(
    @SerializedName("Id") val id: Long,
    @SerializedName("Title") val title: String,
    @SerializedName("Body") val body: String,
    @SerializedName("SectionId") val sectionId: Long,
    @SerializedName("SectionName") val sectionName: String,
    @SerializedName("LabelNames") val labels: List<String>
) {
    companion object
}
