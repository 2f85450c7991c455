package app.network3

import features.config.Properties
import okhttp3.HttpUrl as n_2
import okhttp3.Request as p_2
import okhttp3.OkHttpClient

internal class NetworkInitializer(properties: Properties, val client: OkHttpClient, baseUrl: n_2) {
    val request: p_2


    init {
        client.newBuilder().build()
        // The request path is built as v1/<client>/<environment> from properties and appended to
        // the base URL.
        val config = p_2.Builder()
            .url(
                baseUrl
                    .newBuilder()
                    .addPathSegments("v1/${properties.client}/${properties.environment}")
                    .build()
            )
        request = config.build()
    }

    companion object
}
