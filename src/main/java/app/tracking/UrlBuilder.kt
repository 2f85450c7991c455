package app.tracking

import app.clock.AnalyticsEvent

/**
 * Builds the "Url" analytics event sent when the app is opened by a link: the link's path and its
 * campaign values. A null campaign value is sent as null.
 */
class UrlBuilder private constructor() {

    private val builder = AnalyticsEvent.builder("Url")

    fun withPath(path: String): UrlBuilder = apply { builder.put("path", path) }

    fun withCampaign(
        source: String?,
        medium: String?,
        campaign: String?,
        content: String?,
        term: String?,
        gclid: String?,
        referrer: String,
    ): UrlBuilder = apply {
        builder.put("utm_source", source)
            .put("utm_medium", medium)
            .put("utm_campaign", campaign)
            .put("utm_content", content)
            .put("utm_term", term)
            .put("gclid", gclid)
            .put("referrer", referrer)
    }

    fun build(): AnalyticsEvent = builder.build()

    companion object {
        @JvmStatic
        fun create() = UrlBuilder()
    }
}
