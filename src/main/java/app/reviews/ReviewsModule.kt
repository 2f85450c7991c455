/*
 * Supplies the reviews API client and a shared background executor.
 */
package app.reviews

import app.config2.NetworkConfig
import com.renvalio.reviews.network.api.ReviewsService
import retrofit2.Retrofit
import java.util.concurrent.Executor
import java.util.concurrent.Executors

public object ReviewsModule {

    /**
     * newBuilder copies the given Retrofit setup and swaps only the base URL.
     */
    public fun createReviewsService(retrofit: Retrofit, networkConfiguration: NetworkConfig): ReviewsService =
        retrofit.newBuilder()
            .baseUrl(networkConfiguration.kongApiUrl)
            .build()
            .create(ReviewsService::class.java)

    /**
     * Created on first use and shared after that, so every createExecutor call returns the same
     * three-thread pool.
     */
    private val executor: Executor by lazy { Executors.newFixedThreadPool(3) }

    public fun createExecutor(): Executor = executor
}
