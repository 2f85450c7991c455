package app.help.network

import okhttp3.logging.HttpLoggingInterceptor
import app.helpcentre.presenter.HelpCentreContract
import com.renvalio.helpcentre.network.ArticleApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit

class ArticleApiFactory(private val okHttpClient: OkHttpClient,
                        private val retrofit: Retrofit,
                        private val helpCentreConfiguration: HelpCentreContract) {

    /**
     * newBuilder copies the shared client's interceptor lists, so pruning them here leaves the
     * shared client untouched. Only HttpLoggingInterceptor instances survive.
     */
    fun createArticleApi(): ArticleApi {
        val okHttpClientBuilder = okHttpClient.newBuilder()
        val iterator = okHttpClientBuilder.interceptors().iterator()
        while (iterator.hasNext()) {
            if (iterator.next() !is HttpLoggingInterceptor) {
                // remove all interceptors except HttpLoggingInterceptor from the copy of the client
                iterator.remove()
            }
        }
        // As a network interceptor it rewrites the raw server response, so the six-hour
        // Cache-Control replaces whatever the server sent.
        okHttpClientBuilder.networkInterceptors().add(CacheControlInterceptor())

        // The Retrofit copy keeps the shared setup but swaps in the pruned client and the locale's
        // base URL.
        val helpCentreRetrofit = retrofit.newBuilder()
                .client(okHttpClientBuilder.build())
                .baseUrl(helpCentreConfiguration.localeSource.baseUrl)
                .build()

        return helpCentreRetrofit.create(ArticleApi::class.java)
    }
}
