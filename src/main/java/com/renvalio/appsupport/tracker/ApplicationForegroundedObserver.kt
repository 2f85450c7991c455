/*
 * Sends a "login_automatic" analytics event every time the observed lifecycle reaches ON_RESUME.
 * The work runs as a new coroutine in the injected AppScope on the io dispatcher, not in the
 * observed lifecycle's scope. The coroutine first invokes AppLaunchedUseCase, then decides the
 * Google Pay payment status and adds user fields from the current AuthState. Finally it hands the
 * built event to EventConsumer. The class also acts as a () -> String whose result is its own
 * name.
 */
package com.renvalio.appsupport.tracker

import app.analytics4.EventConsumer
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import appsupport.tracker.AppLaunchedUseCase
import app.auth.SessionProvider
import authstate.toProviderName
import com.renvalio.authstateprovider.AuthState
import app.config.Country
import app.coroutines.AppScope
import app.coroutines.DispatcherProvider
import events.EventBuilder
import googlepay.GooglePayHelper
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.crashlog.logDebug
import app.result.Result2
import app.accessibility.awaitTask

class ApplicationForegroundedObserver @Inject constructor(
    private val eventLogger: EventConsumer,
    private val googlePayPaymentsUtil: GooglePayHelper,
    private val authStateProvider: SessionProvider,
    private val countryCode: Country,
    private val dispatchers: DispatcherProvider,
    private val applicationScope: AppScope,
    private val appLaunchedUseCase: AppLaunchedUseCase
) : LifecycleObserver, () -> String by { "ApplicationForegroundedObserver" } {

    @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
    fun onForegrounded() {
        // Each resume launches a separate coroutine, so quick resumes can produce several events.
        applicationScope.launch(dispatchers.io) {

            // Runs before any event data is gathered.
            appLaunchedUseCase.invoke()

            // Only the UK asks GooglePayHelper at all; a Failure result counts as false. For
            // example, a UK failure or any other country ends with "Google Pay not available".
            val hasGooglePay: Boolean = if (countryCode == Country.UK) {
                when (val result = googlePayPaymentsUtil.isReadyToPay().awaitTask()) {
                    is Result2.Failure -> false
                    is Result2.Success -> result.value
                }
            } else { false }

            val eventBuilder = EventBuilder.create(
                "login_automatic"
            )

            if (hasGooglePay) {
                eventBuilder.setPaymentStatus("Google Pay")
            } else {
                eventBuilder.setPaymentStatus("Google Pay not available")
            }

            // Add data to eventBuilder conditional on AuthState
            when (val authState = authStateProvider.getAuthState()) {
                is AuthState.LoggedIn -> {

                    eventBuilder.setLoggedIn(true)
                    eventBuilder.setUserId(authState.userId)
                    eventBuilder.setProvider(authState.provider.toProviderName())

                    // With no token details the event still carries logged-in, user id and
                    // provider, but no RenvaLio ids or email.
                    authState.tokenUserDetails?.let {
                        eventBuilder.setRenvaLioUserId(it.renvaLioUserId)
                        eventBuilder.setRenvaLioUserIdGlobal(it.renvaLioUserIdGlobal)
                        eventBuilder.setEmail(it.userEmail)
                    }
                }
                // A logged-out event holds only the payment status and loggedIn set to false.
                AuthState.LoggedOut -> eventBuilder.setLoggedIn(false)
            }

            val event = eventBuilder.build()

            logDebug { "Track Identify: $event" }
            eventLogger.handle(event)
        }
    }
}
