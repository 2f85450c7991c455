/*
 * Runs each consumer API call on the provider's io dispatcher and catches any Throwable from
 * ConsumerClient, returning it as a Result failure. Most methods map that failure to ApiError
 * through ApiErrorMapper; the notification-preference pair keeps raw Throwables. The two address
 * methods turn HTTP errors other than 401 and 403 into empty successes. getConsumer writes the
 * consumer status into AppPreferences, and getNotificationPreferences fills the
 * NotificationPreferencesStore that updateNotificationPreferences later uploads. The two marketing
 * methods return nothing and only log outcomes.
 */
package app.consumer.repository

import app.consumer.Consumer
import app.consumer.ConsumerAddNewAddress
import app.consumer.ConsumerAddNewAddressRequest
import app.consumer.ConsumerAddresses
import app.consumer.ConsumerUpdate
import app.consumer.ConsumerUpdateRequest
import app.consumer.CreditHistory
import app.consumer.OptinFlow
import app.consumer.PaycodeResponse
import app.consumer.Preference2 as Preference
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import app.notifications.NotificationPreferencesStore
import app.prefs.AppPreferences
import app.result.Result
import app.result.Result2
import app.result.toResult2
import app.result.asFailure
import app.result.asSuccess
import app.result.mapFailure
import com.renvalio.consumer.api.client.ConsumerClient
import java.net.HttpURLConnection
import network.errors.ApiErrorMapper
import network.errors.ApiError
import com.renvalio.consumer.api.repository.model.ConsumerAddress
import kotlinx.coroutines.withContext

/**
 * Holds no mutable state of its own; everything persisted lives in the injected client, preference
 * store and app preferences.
 */
class ConsumerRepository(
    private val consumerClient: ConsumerClient,
    private val notificationPreferencesLocalDataSource: NotificationPreferencesStore,
    private val coroutineContexts: DispatcherProvider,
    private val preferences: AppPreferences
) {
    /**
     * Only non-HTTP errors and HTTP 401/403 come back as failures; for example, an HTTP 500
     * becomes a success wrapping ConsumerAddNewAddress(null), so callers must handle a null
     * payload rather than an error.
     */
    suspend fun addNewAddress(request: ConsumerAddNewAddressRequest): Result<ApiError, ConsumerAddNewAddress> =
        withContext(coroutineContexts.io) {
            val errorMapper = ApiErrorMapper::map
            // Anything the client throws becomes a failure, and ApiErrorMapper then turns it into
            // an ApiError. The other methods here follow the same pattern.
            val result = try {
                consumerClient.addNewAddress(request).asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }.mapFailure(errorMapper)

            when (result) {
                is Result.Failure -> {
                    val error = result.reason
                    // Non-HTTP errors and 401/403 responses are returned; any other HTTP error is logged and ignored
                    if (error !is ApiError.HttpError || error.code in listOf(HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN)) {
                        Result.Failure(error)
                    } else {
                        AppLog.debugWithTag(
                            CastyKnights.tag,
                            "Skipping consumerRepository.addNewAddress error: $error"
                        )

                        // The null payload is what callers receive for any HTTP status other than
                        // 401 and 403.
                        Result.Success(ConsumerAddNewAddress(null))
                    }
                }
                is Result.Success -> Result.Success(result.value)
            }
        }

    /**
     * The paycode string is sent unchanged, and any Throwable, not only HTTP errors, comes back as
     * a mapped failure.
     */
    suspend fun applyPaycode(paycode: String): Result<ApiError, PaycodeResponse> =
        withContext(coroutineContexts.io) {
            val errorMapper = ApiErrorMapper::map
            try {
                consumerClient.applyPaycode(paycode).asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }.mapFailure(errorMapper)
        }

    suspend fun changePassword(
        currentPassword: String,
        newPassword: String,
        newPasswordConfirmation: String
    ): Result<ApiError, Unit> =
        withContext(coroutineContexts.io) {
            val errorMapper = ApiErrorMapper::map
            try {
                // The three strings are forwarded as given with no comparison here; the client's
                // return value is discarded and success carries Unit.
                consumerClient.changePassword(currentPassword, newPassword, newPasswordConfirmation)
                Unit.asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }.mapFailure(errorMapper)
        }

    suspend fun deleteAddress(addressId: Int): Result<ApiError, Unit> =
        withContext(coroutineContexts.io) {
            val errorMapper = ApiErrorMapper::map
            try {
                // Whatever the client returns is ignored; success means only that no exception was
                // thrown.
                consumerClient.deleteAddress(addressId)
                Unit.asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }.mapFailure(errorMapper)
        }

    /**
     * The filter defaults to null and is passed straight to the client.
     */
    suspend fun getAddresses(filter: String? = null): Result<ApiError, ConsumerAddresses> =
        withContext(coroutineContexts.io) {
            val errorMapper = ApiErrorMapper::map
            val result = try {
                consumerClient.getAddresses(filter).asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }.mapFailure(errorMapper)

            when (result) {
                is Result.Failure -> {
                    val error = result.reason
                    // Non-HTTP errors and 401/403 responses are returned; any other HTTP error yields no addresses
                    if (error !is ApiError.HttpError || error.code in listOf(HttpURLConnection.HTTP_UNAUTHORIZED, HttpURLConnection.HTTP_FORBIDDEN)) {
                        Result.Failure(error)
                    } else {
                        AppLog.debugWithTag(
                            CastyKnights.tag,
                            "Skipping consumerRepository.getAddresses error: $error"
                        )

                        // For example, an HTTP 404 yields ConsumerAddresses with an empty list,
                        // which callers cannot tell apart from an account with no addresses.
                        Result.Success(ConsumerAddresses(emptyList()))
                    }
                }
                is Result.Success -> Result.Success(result.value)
            }
        }

    suspend fun getConsumer(): Result<ApiError, Consumer> =
        withContext(coroutineContexts.io) {
            val errorMapper = ApiErrorMapper::map
            try {
                val consumer = consumerClient.getConsumer()
                // The status is stored only after the fetch returns, so a failed fetch leaves the
                // previously stored value in place; the assignment is inside the try, so anything
                // it throws is caught and mapped too.
                preferences.consumerStatus = consumer.consumerStatus
                consumer.asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }.mapFailure(errorMapper)
        }

    suspend fun getCreditHistory(): Result<ApiError, CreditHistory> = withContext(coroutineContexts.io) {
        val errorMapper = ApiErrorMapper::map
        try {
            consumerClient.getCreditHistory().asSuccess()
        } catch (error: Throwable) {
            error.asFailure()
        }.mapFailure(errorMapper)
    }

    /**
     * The failure type is Throwable rather than ApiError, so callers receive the exception exactly
     * as thrown.
     */
    suspend fun getNotificationPreferences(): Result<Throwable, List<Preference>> =
        withContext(coroutineContexts.io) {
            try {
                val result = consumerClient.getNotificationPreferences()
                // Saving happens before success is built, so if saving throws, the fetched list is
                // dropped and the call fails. Errors here stay raw Throwables and are not mapped
                // to ApiError.
                notificationPreferencesLocalDataSource.savePreferences(result)
                result.asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }
        }

    suspend fun getOptinFlow(): Result<ApiError, OptinFlow> =
        withContext(coroutineContexts.io) {
            val errorMapper = ApiErrorMapper::map
            try {
                consumerClient.getOptInFlow().asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }.mapFailure(errorMapper)
        }

    suspend fun updateAddress(updateAddress: ConsumerAddress): Result<ApiError, ConsumerAddress> =
        withContext(coroutineContexts.io) {
            val errorMapper = ApiErrorMapper::map
            try {
                consumerClient.updateAddress(updateAddress).asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }.mapFailure(errorMapper)
        }

    /**
     * Uses the same catch-and-map pattern, then converts with toResult2, which makes this the only
     * method here that returns Result2.
     */
    suspend fun updateConsumer(request: ConsumerUpdateRequest): Result2<ApiError, ConsumerUpdate> =
        withContext(coroutineContexts.io) {
            val errorMapper = ApiErrorMapper::map
            try {
                consumerClient.updateConsumer(request).asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }.mapFailure(errorMapper).toResult2()
        }

    /**
     * Returns Unit whatever happens; failures are only logged, so callers cannot tell whether the
     * server accepted the change.
     */
    suspend fun updateMarketingPreOptOutPreference(optInToMarketing: Boolean) {
        withContext(coroutineContexts.io) {
            val errorMapper = ApiErrorMapper::map
            val result = try {
                consumerClient.updateMarketingPreOptOut(optInToMarketing).asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }.mapFailure(errorMapper)

            // On success this chains into updateMarketingUserOptInPreference, which makes a second
            // request; a failure of that second request is also only logged and never reaches the
            // caller.
            when (result) {
                is Result.Failure -> AppLog.debugWithTag(
                    CastyKnights.tag,
                    "Error when calling endpoint /consumer/me/preoptout"
                )
                is Result.Success -> updateMarketingUserOptInPreference()
            }
        }
    }

    /**
     * Sends a fixed false to the opt-in endpoint, whatever the caller passed to the pre-opt-out
     * method. Because it is public, it can also be called on its own without the pre-opt-out
     * request.
     */
    suspend fun updateMarketingUserOptInPreference() {
        withContext(coroutineContexts.io) {
            val errorMapper = ApiErrorMapper::map
            val result = try {
                consumerClient.updateMarketingOptIn(false).asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }.mapFailure(errorMapper)

            when (result) {
                is Result.Failure -> AppLog.debugWithTag(
                    CastyKnights.tag,
                    "Error when calling endpoint /consumer/me/optin"
                )
                is Result.Success -> AppLog.debugWithTag(CastyKnights.tag, "Success")
            }
        }
    }

    /**
     * Uploads whatever the local store currently holds, which getNotificationPreferences fills.
     * getPreferences runs inside the try, so if reading the store throws, nothing is sent and the
     * error returns as a failure like a network error.
     */
    suspend fun updateNotificationPreferences(): Result<Throwable, Unit> =
        withContext(coroutineContexts.io) {
            try {
                consumerClient.updateNotificationPreferences(
                    notificationPreferencesLocalDataSource.getPreferences()
                )
                Unit.asSuccess()
            } catch (error: Throwable) {
                error.asFailure()
            }
        }
}
