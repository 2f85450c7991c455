package app.helpcentre

import com.google.gson.annotations.SerializedName
import helpcentre.content.Article

/**
 * The body of a locale's help-articles file: every article of the help centre, each naming its
 * section.
 */
data class ArticleList(
    @SerializedName("Articles") val articles: List<Article>
)
