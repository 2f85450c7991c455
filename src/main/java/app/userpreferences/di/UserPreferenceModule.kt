/*
 * Creates Retrofit service implementations for the user-preference APIs. The UK and international
 * services use the Retrofit instance they are given as it is. The other two services use a copy of
 * that Retrofit whose base URL is networkConfig.kongApiUrl. The four objects below the class
 * expose each provide method as a static function that takes the module instance and delegates to
 * it.
 */
package app.userpreferences.di

import app.config2.NetworkConfig
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService
import com.renvalio.user.preferences.api.service.IntlUserPreferenceService
import com.renvalio.user.preferences.api.service.UkUserPreferenceKongService
import com.renvalio.user.preferences.api.service.UkUserPreferenceService
import retrofit2.Retrofit

/**
 * The consumer-preference services: the UK and international ones on the app's API base, the Kong
 * and communication-preference ones on the Kong gateway.
 */
class UserPreferenceModule {
    fun provideUkUserPreferenceService(retrofit: Retrofit): UkUserPreferenceService =
        retrofit.create(UkUserPreferenceService::class.java)

    fun provideIntlUserPreferenceService(retrofit: Retrofit): IntlUserPreferenceService =
        retrofit.create(IntlUserPreferenceService::class.java)

    /**
     * Builds a new Retrofit copy on each call, so each service made here gets its own instance.
     */
    fun provideUkUserPreferenceKongService(networkConfig: NetworkConfig, retrofit: Retrofit): UkUserPreferenceKongService =
        kong(networkConfig, retrofit).create(UkUserPreferenceKongService::class.java)

    fun provideCommunicationPreferencesService(networkConfig: NetworkConfig, retrofit: Retrofit): CommunicationPreferencesService =
        kong(networkConfig, retrofit).create(CommunicationPreferencesService::class.java)

    /**
     * newBuilder() starts from the given Retrofit's configuration, such as its client and
     * converters, and only the base URL is replaced, so both kong services share that setup.
     */
    private fun kong(networkConfig: NetworkConfig, retrofit: Retrofit): Retrofit =
        retrofit.newBuilder().baseUrl(networkConfig.kongApiUrl).build()
}

object UkUserPreferenceServiceFactory {
    /**
     * JvmStatic lets Java callers invoke this as a static method of the object; the wrappers in
     * this file differ only in which module method they forward to.
     */
    @JvmStatic
    fun provideUkUserPreferenceService(module: UserPreferenceModule, retrofit: Retrofit) =
        module.provideUkUserPreferenceService(retrofit)
}

object IntlUserPreferenceServiceFactory {
    @JvmStatic
    fun provideIntlUserPreferenceService(module: UserPreferenceModule, retrofit: Retrofit) =
        module.provideIntlUserPreferenceService(retrofit)
}

object UkUserPreferenceKongServiceFactory {
    @JvmStatic
    fun provideUkUserPreferenceKongService(module: UserPreferenceModule, networkConfig: NetworkConfig, retrofit: Retrofit) =
        module.provideUkUserPreferenceKongService(networkConfig, retrofit)
}

object CommunicationPreferencesServiceFactory {
    @JvmStatic
    fun provideCommunicationPreferencesService(module: UserPreferenceModule, networkConfig: NetworkConfig, retrofit: Retrofit) =
        module.provideCommunicationPreferencesService(networkConfig, retrofit)
}
