/*
 * A Dagger module that wires the search results screen. It chooses a restaurant mapper by country
 * and builds three Retrofit services, each from a copy of the shared Retrofit whose base URL is
 * replaced with the config's trackingUrl. The repository provider then gathers that mapper, a
 * search service, the event logger, preferences, the language tag provider, the country and a
 * feature flag into one RestaurantSearchRepository. No provider is scoped, so Dagger calls each of
 * them again for every injection.
 */
package app.serp.di

import app.config.Country
import app.config2.NetworkConfig
import app.cylerex.RestaurantSearchRepository
import app.locale.LanguageTagProvider
import app.prefs.AppPreferences
import app.serp.analytics.SearchEventLogger
import com.renvalio.serp.screen.model.mapper.api.BrandedDeliveryRestaurantMapper
import com.renvalio.serp.screen.model.mapper.api.RestaurantMapper
import com.renvalio.serp.screen.model.mapper.api.StandardRestaurantMapper
import com.renvalio.serp.screen.model.network.api.CyleRexService
import com.renvalio.serp.screen.model.network.api.CyleRexSuggestionsService
import com.renvalio.serp.screen.model.network.api.RestaurantSearchService
import dagger.Module
import dagger.Provides
import featureflags2.SeparateCyleRexApiFlag
import java.time.Clock
import retrofit2.Retrofit

@Module
object SerpModule {

    /**
     * Only Country.UK gets StandardRestaurantMapper. Every other country gets
     * BrandedDeliveryRestaurantMapper. Both receive the same injected Clock.
     */
    @Provides
    fun provideSearchMapper(
        countryCode: Country,
        clock: Clock,
    ): RestaurantMapper =
        if (countryCode == Country.UK) StandardRestaurantMapper(clock) else BrandedDeliveryRestaurantMapper(clock)

    /**
     * Retrofit.newBuilder copies the shared instance's configuration, so only the base URL differs
     * and the shared Retrofit itself is left unchanged.
     */
    @Provides
    fun provideCyleRexService(
        retrofit: Retrofit,
        networkConfiguration: NetworkConfig,
    ): CyleRexService = retrofit.newBuilder()
        .baseUrl(networkConfiguration.trackingUrl)
        .build()
        .create(CyleRexService::class.java)

    /**
     * This is built the same way as CyleRexService, against the same trackingUrl.
     */
    @Provides
    fun provideCyleRexSuggestionsService(
        retrofit: Retrofit,
        networkConfiguration: NetworkConfig,
    ): CyleRexSuggestionsService = retrofit.newBuilder()
        .baseUrl(networkConfiguration.trackingUrl)
        .build()
        .create(CyleRexSuggestionsService::class.java)

    /**
     * RestaurantSearchService is created inline here rather than injected, again against
     * trackingUrl. The original shared Retrofit is passed along as well, alongside the injected
     * CyleRexService.
     */
    @Provides
    fun provideRestaurantSearchRepository(
        retrofit: Retrofit,
        mapper: RestaurantMapper,
        networkConfiguration: NetworkConfig,
        searchKibanaLogger: SearchEventLogger,
        preferences: AppPreferences,
        qualifyAcceptLanguageHeaderValue: LanguageTagProvider,
        cyleRexService: CyleRexService,
        countryCode: Country,
        separateCyleRexApiFeature: SeparateCyleRexApiFlag,
    ): RestaurantSearchRepository = RestaurantSearchRepository(
        retrofit = retrofit,
        restaurantSearchService = retrofit.newBuilder()
            .baseUrl(networkConfiguration.trackingUrl)
            .build()
            .create(RestaurantSearchService::class.java),
        mapper = mapper,
        searchKibanaLogger = searchKibanaLogger,
        preferences = preferences,
        qualifyAcceptLanguageHeaderValue = qualifyAcceptLanguageHeaderValue,
        cyleRexService = cyleRexService,
        countryCode = countryCode,
        separateCyleRexApiFeature = separateCyleRexApiFeature
    )
}
