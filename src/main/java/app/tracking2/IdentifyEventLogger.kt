/*
 * Turns auth events into published identify events without blocking the caller. logEvent launches
 * a coroutine, and handleAuthEvent routes each event type to a tracker. The login and sign-up
 * trackers fill one EventBuilder in order: auth details, then consumer status from the repository,
 * then build, publish and debug-log. Logout publishes a bare unauthenticated event.
 */
package app.tracking2

import app.analytics4.EventConsumer
import app.auth.SessionProvider
import app.consumer.Consumer
import app.consumer.repository.ConsumerRepository
import app.coroutines.AppScope
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import authstate.toProviderName
import com.renvalio.authstateprovider.AuthState
import identify.EventBuilder
import kotlinx.coroutines.launch
import network.errors.ApiError
import app.result.Result

/**
 * Publishes identify events for login, sign-up and logout auth events,
 * enriched with the current auth state and consumer details.
 */
class IdentifyEventLogger(
    private val coroutineContexts: DispatcherProvider,
    private val eventLogger: EventConsumer,
    private val authStateProvider: SessionProvider,
    private val consumerRepository: ConsumerRepository,
    private val applicationScope: AppScope
) {

    /**
     * Mutates and returns the same builder; callers ignore the return value and keep using their
     * own reference.
     */
    private fun addAuthDetails(
        eventBuilder: EventBuilder,
        isNativeLogin: Boolean,
        identifier: String?
    ): EventBuilder {
        // A null identifier becomes an empty string, so the identifier is set on every call.
        eventBuilder.identifier(identifier ?: "")
        val authState = authStateProvider.getAuthState()
        if (authState is AuthState.LoggedIn) {
            eventBuilder.authenticated(true)
            // Native logins report "native" whatever provider the auth state holds.
            eventBuilder.identityProvider(if(isNativeLogin) "native" else authState.provider.toProviderName())
            // User fields are added only when the logged-in state carries a user.
            authState.user?.run {
                eventBuilder
                    .globalUserId(this.globalUserId)
                    .email(this.userEmail)
                    .userId(this.userId)
            }

        } else if (authState == AuthState.LoggedOut){
            // Any state other than LoggedIn or LoggedOut leaves authenticated unset.
            eventBuilder.authenticated(false)
        }
        return eventBuilder
    }

    private suspend fun handleAuthEvent(authEvent: AuthEventType, identifier: String?) {
        when (authEvent) {
            AuthEventType.LOGIN_SUCCESS_NATIVE -> trackLoginIdentify(
                true,
                identifier
            )

            AuthEventType.LOGIN_SUCCESS_EMAIL,
            AuthEventType.LOGIN_SUCCESS_FACEBOOK,
            AuthEventType.LOGIN_SUCCESS_GOOGLE -> trackLoginIdentify(
                    false,
                    identifier
                )

            AuthEventType.SIGN_UP_SUCCESS,
            AuthEventType.GUEST_SIGN_UP_SUCCESS -> trackSignUpIdentify(identifier)

            // Logout ignores the identifier; unmatched types reach the else branch and publish
            // nothing.
            AuthEventType.LOGOUT -> trackLogout()
            else -> Unit
        }
    }

    private suspend fun trackLoginIdentify(isNativeLogin: Boolean, identifier: String?) {
        val eventBuilder = EventBuilder.create("login")
        addAuthDetails(eventBuilder, isNativeLogin, identifier)
        // On a failed lookup this only logs, so the event is still published without consumer
        // status.
        tryAddConsumerDetails(eventBuilder)
        val event = eventBuilder.build()
        eventLogger.handle(event)
        AppLog.debugWithTag(LogTag.getTag(), EventFormatter.format(event))
    }

    private fun trackLogout() {
        // Sets authenticated(false) without reading auth state and skips the debug log.
        val event = EventBuilder.create("logout").authenticated(false)
            .build()
        eventLogger.handle(event)
    }

    private suspend fun trackSignUpIdentify(identifier: String?) {
        val eventBuilder = EventBuilder.create("sign_up")
        // Sign-ups pass false, so the provider name comes from the auth state.
        addAuthDetails(eventBuilder, false, identifier)
        tryAddConsumerDetails(eventBuilder)
        val event = eventBuilder.build()
        eventLogger.handle(event)
        AppLog.debugWithTag(LogTag.getTag(), EventFormatter.format(event))
    }

    private suspend fun tryAddConsumerDetails(eventBuilder: EventBuilder) {
        when (val result = consumerRepository.getConsumer()) {
            is Result.Success<Consumer> -> {
                eventBuilder.consumerStatus(result.value.consumerStatus)
            }
            is Result.Failure<ApiError> -> {
                AppLog.debugWithTag(LogTag.getTag(), "Failed to add consumer details to  identity event")
            }
        }
    }

    /**
     * Returns at once; the work runs in the application scope on the IO dispatcher, not in the
     * caller's scope.
     */
    fun logEvent(authEvent: AuthEventType, identifier: String?) {
        applicationScope.launch(coroutineContexts.io) {
            handleAuthEvent(authEvent, identifier)
        }
    }
}
