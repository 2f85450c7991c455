/*
 * Builds one OkHttp request aimed at the base URL extended with the path
 * "v1/<client>/<environment>" from Properties, and keeps it together with the client.
 */
package app.network3

import features.config.Properties
import okhttp3.HttpUrl
import okhttp3.Request
import okhttp3.OkHttpClient

internal class NetworkInitializer(properties: Properties, val client: OkHttpClient, baseUrl: HttpUrl) {
    val request: Request


    init {
        client.newBuilder().build()
        val config = Request.Builder()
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
