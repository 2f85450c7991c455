/*
 * Builds the experiments data source and points its network service at kongApiUrl instead of the
 * base URL of the Retrofit passed in.
 */
package app.di6

import app.config2.NetworkConfig
import com.renvalio.experiment.ExperimentUserFactory
import com.renvalio.experiment.ExperimentsRepositoryImpl
import com.renvalio.experiment.ExperimentsResponseTransformer
import com.renvalio.experiment.ExperimentsService
import com.renvalio.experiment.ExperimentsSourceProvider
import retrofit2.Retrofit

class ExperimentsModule {

    /**
     * with scopes the rebuilt Retrofit, so create below makes ExperimentsService against
     * kongApiUrl. The request factory and transformer pass through unchanged to
     * ExperimentsRepositoryImpl.
     */
    fun provideExperimentsProvider(
        retrofit: Retrofit,
        experimentsRequestFactory: ExperimentUserFactory,
        experimentsTransformer: ExperimentsResponseTransformer,
        networkConfiguration: NetworkConfig
    ): ExperimentsSourceProvider = with(retrofit.newBuilder().baseUrl(networkConfiguration.kongApiUrl).build()) {
        ExperimentsRepositoryImpl(
            experimentsRequestFactory,
            create(ExperimentsService::class.java),
            experimentsTransformer
        )
    }

}
