/*
 * Turns each authentication event type into a tracking event and hands it to a dispatcher, then
 * reports the same event to an identify logger. logEvent drives the flow: buildEvent picks a
 * screen or form event and its labels on the IO dispatcher, and the caller's event name is
 * attached before AuthTrackingDispatcher.track receives the event with the injected consumer. The
 * identify call runs only after that block returns, so the two loggers are always reached in this
 * order.
 */
package app.tracking2

import app.analytics4.EventConsumer
import app.coroutines.DispatcherProvider
import app.tracking2.AuthEventType.*
import kotlinx.coroutines.withContext

class AuthEventLogger(
    private val eventLogger: EventConsumer,
    private val identifyEventLogger: IdentifyEventLogger,
    private val coroutineContexts: DispatcherProvider
) {

    /**
     * eventName is optional; when omitted, null is written into the event and passed on to the
     * identify logger unchanged.
     */
    suspend fun logEvent(eventType: AuthEventType, eventName: String? = null) {
        // Building and tracking run on the provider's io context, and withContext suspends until
        // both finish before the next step.
        withContext(coroutineContexts.io) {
            val trackingEvent = buildEvent(eventType).apply {
                // The free-form event name is stored in conversationId on every event type,
                // including screen views.
                conversationId = eventName
            }
            AuthTrackingDispatcher.track(trackingEvent, eventLogger)
        }
        // This runs back on the caller's context after tracking completes; if building or tracking
        // throws, this call is never reached.
        identifyEventLogger.logEvent(eventType, eventName)
    }

    /**
     * Used as an expression over an enum, the when must cover every AuthEventType, so adding a
     * type without a branch stops compilation.
     */
    private fun buildEvent(eventType: AuthEventType): AuthQuavoVioEvent =
        when (eventType) {
            // Screen-view types carry only a path, such as "/login" here or "/signup" and
            // "/signup_guest" below.
            LOGIN_SCREEN_VIEW -> newScreenEvent { screenName = "/login" }
            LOGIN_START_EMAIL_ADDRESS_ENTRY ->
                newLoginFormEvent { eventLabel = "start" }

            LOGIN_ACCOUNT_CREDENTIALS_ERROR ->
                newLoginFormEvent { eventLabel = "error_account_not_recognised" }

            LOGIN_INVALID_EMAIL -> newLoginFormEvent { eventLabel = "error_invalid_email" }
            LOGIN_INVALID_PASSWORD -> newLoginFormEvent { eventLabel = "error_invalid_password" }
            LOGIN_AUTHENTICATION_API_ERROR ->
                newLoginFormEvent { eventLabel = "error_authentication_api" }

            // Success branches share the label "success"; native, Facebook and Google logins add a
            // signInType to tell them apart.
            LOGIN_SUCCESS_NATIVE -> newLoginFormEvent {
                eventLabel = "success"
                signInType = "native"
            }
            // Email login sets no signInType, leaving whatever value newLoginFormEvent gives it.
            LOGIN_SUCCESS_EMAIL -> newLoginFormEvent { eventLabel = "success" }
            LOGIN_SUCCESS_FACEBOOK ->
                newLoginFormEvent {
                    eventLabel = "success"
                    signInType = "facebook"
                }

            LOGIN_SUCCESS_GOOGLE -> newLoginFormEvent {
                eventLabel = "success"
                signInType = "google"
            }
            // Sign-up branches mirror the login ones but go through newSignUpFormEvent, with extra
            // name-field error labels.
            SIGN_UP_SCREEN_VIEW -> newScreenEvent { screenName = "/signup" }
            SIGN_UP_START_EMAIL_ADDRESS_ENTRY ->
                newSignUpFormEvent { eventLabel = "start" }

            SIGN_UP_INVALID_PASSWORD ->
                newSignUpFormEvent { eventLabel = "error_invalid_password" }

            SIGN_UP_INVALID_EMAIL ->
                newSignUpFormEvent { eventLabel = "error_invalid_email" }

            SIGN_UP_INVALID_NAME ->
                newSignUpFormEvent { eventLabel = "error_invalid_name" }

            SIGN_UP_INVALID_FIRST_NAME ->
                newSignUpFormEvent { eventLabel = "error_invalid_first_name" }

            SIGN_UP_INVALID_LAST_NAME ->
                newSignUpFormEvent { eventLabel = "error_invalid_last_name" }

            SIGN_UP_ACCOUNT_EXISTS_ERROR ->
                newSignUpFormEvent { eventLabel = "error_account_already_exists" }

            SIGN_UP_AUTHENTICATION_API_ERROR ->
                newSignUpFormEvent { eventLabel = "error_authentication_api" }

            SIGN_UP_SUCCESS -> newSignUpFormEvent { eventLabel = "success" }
            GUEST_SIGN_UP_SCREEN_VIEW ->
                newScreenEvent { screenName = "/signup_guest" }

            // Guest sign-up has its own builder and a smaller set of errors, with no password or
            // split-name labels.
            GUEST_SIGN_UP_START_EMAIL_ADDRESS_ENTRY ->
                newGuestSignUpFormEvent { eventLabel = "start" }

            GUEST_SIGN_UP_INVALID_EMAIL ->
                newGuestSignUpFormEvent { eventLabel = "error_invalid_email" }

            GUEST_SIGN_UP_INVALID_NAME ->
                newGuestSignUpFormEvent { eventLabel = "error_invalid_name" }

            GUEST_SIGN_UP_AUTHENTICATION_API_ERROR ->
                newGuestSignUpFormEvent { eventLabel = "error_authentication_api" }

            GUEST_SIGN_UP_SUCCESS ->
                newGuestSignUpFormEvent { eventLabel = "success" }

            CAPTCHA_SCREEN_VIEW -> newScreenEvent { screenName = "/google_recaptcha" }
            // Each captcha outcome appears twice with the same label, and authType "signup" or
            // "login" records which flow showed the captcha.
            CAPTCHA_VIEW_INFO_ON_CREATE_ACCOUNT ->
                newCaptchaFormEvent {
                    eventLabel = "info"
                    authType = "signup"
                }

            CAPTCHA_VIEW_INFO_ON_LOGIN ->
                newCaptchaFormEvent {
                    eventLabel = "info"
                    authType = "login"
                }

            CAPTCHA_CANCEL_ON_CREATE_ACCOUNT ->
                newCaptchaFormEvent {
                    eventLabel = "cancel"
                    authType = "signup"
                }

            CAPTCHA_CANCEL_ON_LOGIN ->
                newCaptchaFormEvent {
                    eventLabel = "cancel"
                    authType = "login"
                }

            CAPTCHA_SUCCESS_ON_CREATE_ACCOUNT ->
                newCaptchaFormEvent {
                    eventLabel = "success"
                    authType = "signup"
                }

            CAPTCHA_SUCCESS_ON_LOGIN ->
                newCaptchaFormEvent {
                    eventLabel = "success"
                    authType = "login"
                }

            // Logout uses logoutScreen directly and sets no labels here.
            LOGOUT -> logoutScreen()
        }
}
