package events

/**
 * What the restaurant info screen is told to show next; a seo name picked elsewhere reloads it.
 */
sealed class MatchedSection {
    data class SeoNameSelected(val seoName: String) : MatchedSection()
}
