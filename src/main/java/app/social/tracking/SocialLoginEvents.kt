package app.social.tracking

import app.clock.AnalyticsEvent

/*
 * The social-login analytics events: category "SocialLogin", an "eventAction" and, where the
 * screen matters, the screen path as "eventLabel".
 */
private fun socialEvent(action: String, label: String? = null): AnalyticsEvent {
    val builder = AnalyticsEvent.builder("SocialLogin").put("eventAction", action)
    if (label != null) builder.put("eventLabel", label)
    return builder.build()
}

fun loginOptionsOpened(label: String) = socialEvent("login_options_opened", label)

fun backToLoginOptions(label: String) = socialEvent("back_to_login_options", label)

fun dismissed() = socialEvent("dismissed")

fun googleLogin(label: String) = socialEvent("google_login_error", label)

fun facebookError(label: String) = socialEvent("facebook_login_error", label)

fun facebookCancel() = socialEvent("facebook_login_cancelled")

fun facebookCancelUk() = socialEvent("facebook_login_cancelled", "/login")
