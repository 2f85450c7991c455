package app.network3

import features.config.Properties
import ff0.n_2
import ff0.p_2
import okhttp3.OkHttpClient

internal class NetworkInitializer(properties: Properties, client: OkHttpClient, baseUrl: n_2) {

    init {
        client.x().c()
        // The request path is built as v1/<client>/<environment> from properties and appended to
        // the base URL.
        val config = p_2.a_2()
            .k(
                baseUrl
                    .k()
                    .b("v1/${properties.client}/${properties.environment}")
                    .e()
            )
        config.b()
    }

    companion object
}
