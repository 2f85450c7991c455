/*
 * Builds the Gson instance, Retrofit clients, service interfaces and mappers that Dagger supplies
 * for location lookups. One Gson setup, with lower-case-underscore naming and GeoJSON adapters,
 * backs the converter of every Retrofit built here. The two Retrofit builders share the client,
 * converter and call adapter and differ only in base URL. The service providers turn an injected
 * Retrofit into interface implementations, and the Loqate service changes only the host.
 */
package app.di7

import address.FeatureMapper
import address.GeocodeMapper
import app.address.loqate.AddressMapper
import app.config.Country
import app.config2.NetworkConfig
import adapter.CallAdapterFactoryProvider
import com.google.gson.FieldNamingPolicy
import com.google.gson.Gson
import com.renvalio.location.api.address.service.LoqateAddressService
import com.renvalio.location.api.geo.service.GoogleGeolocationService
import com.renvalio.location.api.geo.service.JetGeolocationService
import com.renvalio.location.api.places.service.GooglePlacesService
import com.mapbox.geojson.GeometryAdapterFactory
import com.mapbox.geojson.gson.GeoJsonAdapterFactory
import dagger.Module
import dagger.Provides
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

@Module
object LocationServicesModule {

    /**
     * The base URL comes from restaurantUrl; the Gson converter parses bodies and the adapter from
     * CallAdapterFactoryProvider decides the return types of service methods.
     */
    @Provides
    fun provideRetrofit(
        okHttpClient: OkHttpClient,
        networkConfiguration: NetworkConfig,
        gson: Gson,
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(networkConfiguration.restaurantUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(CallAdapterFactoryProvider.create())
        .build()

    /**
     * LOWER_CASE_WITH_UNDERSCORES maps a field such as placeId to the JSON key place_id; the two
     * adapter factories let Gson read GeoJSON features and geometries.
     */
    @Provides
    fun provideGson() = com.google.gson.GsonBuilder()
        .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
        .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
        .registerTypeAdapterFactory(GeometryAdapterFactory.create())
        .create()

    /**
     * Retrofit creates the implementation at runtime from the interface's annotations, using the
     * converter and call adapter of the Retrofit passed in.
     */
    @Provides
    fun provideJetGeolocationService(retrofit: Retrofit): JetGeolocationService =
        retrofit.create(JetGeolocationService::class.java)

    @Provides
    fun provideGoogleGeolocationService(retrofit: Retrofit): GoogleGeolocationService =
        retrofit.create(GoogleGeolocationService::class.java)

    @Provides
    fun provideGooglePlacesService(retrofit: Retrofit): GooglePlacesService =
        retrofit.create(GooglePlacesService::class.java)

    /**
     * This has the same client, converter and call adapter as provideRetrofit, but its base URL is
     * trackingUrl instead.
     */
    @Provides
    fun provideJetRetrofit(
        okHttpClient: OkHttpClient,
        networkConfiguration: NetworkConfig,
        gson: Gson,
    ): Retrofit = Retrofit.Builder()
        .client(okHttpClient)
        .baseUrl(networkConfiguration.trackingUrl)
        .addConverterFactory(GsonConverterFactory.create(gson))
        .addCallAdapterFactory(CallAdapterFactoryProvider.create())
        .build()

    /**
     * Both mappers are built around the injected Country value, so they follow whichever country
     * the graph supplies.
     */
    @Provides
    fun provideCountryRepository(
        countryCode: Country,
    ) = GeocodeMapper(countryCode)

    @Provides
    fun provideCountryFilter(
        countryCode: Country,
    ) = FeatureMapper(countryCode)

    @Provides
    fun provideAddressMapper(): AddressMapper = AddressMapper()

    /**
     * newBuilder keeps the client, converter and call adapter. Only the host is replaced (the
     * configuration's loqateUrl), so Loqate responses use the same naming policy.
     */
    @Provides
    fun provideLoqateAddressService(retrofit: Retrofit, networkConfiguration: NetworkConfig): LoqateAddressService =
        retrofit.newBuilder()
            .baseUrl(networkConfiguration.loqateUrl)
            .build()
            .create(LoqateAddressService::class.java)
}
