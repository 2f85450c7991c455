/*
 * Reads and updates a user's notification preferences through network services, running every
 * public call on the IO dispatcher. Turning on order updates by push picks a path by the
 * configured country. UK users go to one of two UK services, chosen by a feature flag; everyone
 * else goes to the international service. Each path fetches the current preferences, validates
 * them and sends the same object back, and any failure is logged and returned as an error Resource
 * for that country. Reading and updating communication preferences uses the lowercased country
 * name and returns thrown errors on the left side of an Either rather than logging them.
 */
package app.userpreferences.repository

import app.config.Country
import app.config2.NetworkConfig
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.features2.ConsumerPreferencesKongFeature
import app.result.Result2 as Either
import app.result.left
import app.result.map
import app.result.right
import app.preferences.PreferencesError
import app.preferences.mapping.CommunicationPreferenceMapper
import app.preferences.model.CommunicationPreferences
import app.userpreferences.repository.CommunicationPreferencesRequest
import app.userpreferences.model.KongUserPreferences
import com.renvalio.user.preferences.api.model.CommunicationPreferenceResponse
import com.renvalio.user.preferences.api.service.CommunicationPreferencesService
import com.renvalio.user.preferences.api.service.IntlUserPreferenceService
import com.renvalio.user.preferences.api.service.SubscribedChannels
import com.renvalio.user.preferences.api.service.UkUserPreferenceKongService
import com.renvalio.user.preferences.api.service.UkUserPreferenceService
import kotlinx.coroutines.withContext
import resource.Resource
import resource.error
import retrofit2.Response

class UserPreferenceRepository(
    private val ukUserPreferenceService: UkUserPreferenceService,
    private val ukUserPreferenceKongService: UkUserPreferenceKongService,
    private val intlUserPreferenceService: IntlUserPreferenceService,
    private val communicationPreferencesService: CommunicationPreferencesService,
    private val coroutineContexts: DispatcherProvider,
    private val networkConfiguration: NetworkConfig,
    private val crashLogger: CrashReporter,
    private val consumerPreferencesKongFeature: ConsumerPreferencesKongFeature
) {

    suspend fun enableOrderUpdatesByPushNotifications(): Resource<Void?, PreferencesError> = withContext(coroutineContexts.io) {
        val country = networkConfiguration.countryName.uppercase()
        // The check uses the uppercased country name, so the match does not depend on the letter
        // case of the configured value; any other value, including an empty one, takes the
        // international path.
        if (country == Country.UK.toString()) {
            enableOrderUpdatesByPushNotificationsForUk()
        } else {
            enableOrderUpdatesByPushNotificationsForIntl()
        }
    }

    private suspend fun enableOrderUpdatesByPushNotificationsForIntl(): Resource<Void?, PreferencesError> {
        return try {
            val getResponse = intlUserPreferenceService.getUserPreferences().await()
            // If validation throws, the write below is skipped and the catch returns the
            // international error.
            getResponse.validate()
            intlUserPreferenceService.setUserPreferences(getResponse).await()
            // The success value is null because the result type is Void and carries no data.
            Resource.success(null)
        } catch (e: Exception) {
            // The reported exception holds only the error id in its message; the caught exception
            // is not passed on.
            crashLogger.recordException(
                Exception("There was an error updating International user preferences(${PreferencesError.ERROR_UPDATING_PREFERENCES_INTL.id})")
            )
            error(PreferencesError.ERROR_UPDATING_PREFERENCES_INTL)
        }
    }

    private suspend fun enableOrderUpdatesByPushNotificationsForUk(): Resource<Void?, PreferencesError> {
        return try {
            // The Kong service and the older UK service both yield KongUserPreferences here, so
            // the same validate-then-write steps work for either.
            val getResponse: KongUserPreferences =
                if (consumerPreferencesKongFeature.isEnabled()) {
                    ukUserPreferenceKongService.getUserPreferencesAsync().await()
                } else ukUserPreferenceService.getUserPreferences().await()
            getResponse.validate()
            // The flag is read again here, and it decides which service receives the write.
            if (consumerPreferencesKongFeature.isEnabled()) {
                ukUserPreferenceKongService.setUserPreferencesAsync(getResponse).await()
            } else ukUserPreferenceService.setUserPreferences(getResponse).await()
            Resource.success(null)
        } catch (e: Exception) {
            crashLogger.recordException(
                Exception("There was an error updating Uk user preferences(${PreferencesError.ERROR_UPDATING_PREFERENCES_UK.id})")
            )
            error(PreferencesError.ERROR_UPDATING_PREFERENCES_UK)
        }
    }

    suspend fun getCommunicationPreferences(id: CommunicationPreferencesRequest): Either<Throwable, CommunicationPreferences> =
        withContext(coroutineContexts.io) {
            // Any throwable from the service call, not only network errors, is caught and becomes
            // a Left value.
            val response: Either<Throwable, CommunicationPreferenceResponse> = try {
                communicationPreferencesService.getCommunicationPreference(
                    networkConfiguration.countryName.lowercase(),
                    id.value
                ).right()
            } catch (e: Throwable) {
                e.left()
            }
            // Only the Right (successful) response goes through the mapper; a Left passes through
            // unchanged.
            response.map(CommunicationPreferenceMapper::toCommunicationPreferences)
        }

    suspend fun updateCommunicationPreferences(
        id: CommunicationPreferencesRequest,
        subscribedChannels: SubscribedChannels
    ): Either<Throwable, Response<Unit>> = withContext(coroutineContexts.io) {
        try {
            // The raw Retrofit Response is returned, so an HTTP error status still arrives on the
            // Right side; only a thrown error becomes Left.
            communicationPreferencesService.updateCommunicationPreference(
                networkConfiguration.countryName.lowercase(),
                id.value,
                subscribedChannels
            ).right()
        } catch (e: Throwable) {
            e.left()
        }
    }
}
