/*
 * Builds the postcode handling and event tracking objects for the search location flow. String
 * resources supply the two regexes for PostcodeNormalizer, which the UK formatter and
 * SerpAnalyticsTracker both receive. The shared Retrofit is re-based onto the payment URL to
 * create the tracker API service, RestaurantTrackerApi wraps that service, and the tracker takes
 * it together with the formatter and the Clock.
 */
package app.di4

import android.content.SharedPreferences
import android.content.res.Resources
import app.accessibility.PostcodeNormalizer
import app.analytics4.EventConsumer
import app.auth.SessionProvider
import app.config.Country
import app.config2.NetworkConfig
import app.log.StatsLogger
import app.serp.analytics.SerpAnalyticsTracker
import app.serp.SerpEventTracker
import app.tracking3.ConvertingPostcodeFormatter
import app.tracking3.DefaultPostcodeFormatter
import app.tracking3.IdentityPostcodeFormatter
import app.tracking3.PostcodeFormatter
import app.tracking3.RestaurantTrackerApi
import com.renvalio.serp.R
import com.renvalio.serp.screen.model.tracker.RestaurantTrackerApiService
import retrofit2.Retrofit
import java.time.Clock

object SearchLocationModule {

    fun providePostcodeValidator(
        postcodeConverter: PostcodeNormalizer,
        countryCode: Country
    ): PostcodeFormatter {
        // UK gets the normalizer-backed formatter, IT the identity formatter, and every other
        // country the default one.
        return when (countryCode) {
            Country.UK -> ConvertingPostcodeFormatter(postcodeConverter)
            Country.IT -> IdentityPostcodeFormatter()
            else -> DefaultPostcodeFormatter()
        }
    }

    /**
     * Both patterns come from string resources, so they can differ per resource configuration.
     */
    fun providePostcodeConverter(resources: Resources): PostcodeNormalizer {
        return PostcodeNormalizer(
            outcodeRegex = resources.getString(R.string.regex_postcode_outcode),
            districtRegex = resources.getString(R.string.regex_postcode_district),
        )
    }

    fun provideRestaurantTracker(
        networkConfiguration: NetworkConfig,
        apiService: RestaurantTrackerApiService,
        kirk: StatsLogger
    ): RestaurantTrackerApi {
            return RestaurantTrackerApi(networkConfiguration, apiService, kirk)
    }

    fun provideTrackerApiService(retrofit: Retrofit, networkConfig: NetworkConfig): RestaurantTrackerApiService {
        // newBuilder copies the shared Retrofit's settings but swaps the base URL, so the shared
        // instance keeps its own base URL.
        return retrofit.newBuilder()
            .baseUrl(networkConfig.paymentUrl)
            .build()
            .create(RestaurantTrackerApiService::class.java)
    }

    /**
     * Returns a SerpAnalyticsTracker behind the SerpEventTracker interface, and the
     * PostcodeFormatter is passed in as its outcode argument.
     */
    fun provideLocationRepository(
        postcodeConverter: PostcodeNormalizer,
        eventLogger: EventConsumer,
        apiService: RestaurantTrackerApi,
        sharedPreferences: SharedPreferences,
        outcode: PostcodeFormatter,
        authStateProvider: SessionProvider,
        clock: Clock
    ): SerpEventTracker {
        return SerpAnalyticsTracker(
            postcodeConverter = postcodeConverter,
            eventLogger = eventLogger,
            apiService = apiService,
            sharedPreferences = sharedPreferences,
            outcode = outcode,
            authStateProvider = authStateProvider,
            clock = clock
        )
    }
}
