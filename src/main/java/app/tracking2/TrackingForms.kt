/*
 * Factory functions that start an event with preset screen, action, category and sign-in fields,
 * then run the caller's block. That block can overwrite any preset value.
 */
package app.tracking2

fun newCaptchaFormEvent(init: AuthQuavoVioEvent.() -> Unit) =
    AuthQuavoVioEvent("AuthForm").apply {
        screenName = "/google_recaptcha"
        eventAction = "form_recaptcha"
        eventCategory = "engagement"
        signInType = "email"

        // init runs last, so caller assignments win, and a preset key that gets overwritten is
        // sent to the builder a second time.
        init()
    }
fun newGuestSignUpFormEvent(init: AuthQuavoVioEvent.() -> Unit) =
    AuthQuavoVioEvent("AuthForm").apply {
        screenName = "/signup_guest"
        eventAction = "sign_up"
        authType = "signup"
        eventCategory = "engagement"
        signInType = "guest"

        init()
    }
fun newLoginFormEvent(init: AuthQuavoVioEvent.() -> Unit) =
    AuthQuavoVioEvent("AuthForm").apply {
        screenName = "/login"
        eventAction = "form_login"
        authType = "login"
        eventCategory = "engagement"
        signInType = "email"

        init()
    }
/**
 * Unlike the other factories, init defaults to empty, and neither a screen name nor any sign-in
 * fields are preset.
 */
fun logoutScreen(init: AuthQuavoVioEvent.() -> Unit = {}) =
    AuthQuavoVioEvent("SimpleV2").apply {

        eventAction = "logout"
        eventCategory = "engagement"

        init()
    }
/**
 * Screen events get no presets, so every field comes from init.
 */
fun newScreenEvent(init: AuthQuavoVioEvent.() -> Unit) =
    AuthQuavoVioEvent("Screen").apply {
        init()
    }
fun newSignUpFormEvent(init: AuthQuavoVioEvent.() -> Unit) =
    AuthQuavoVioEvent("AuthForm").apply {
        screenName = "/signup"
        eventAction = "form_signup"
        authType = "signup"
        eventCategory = "engagement"
        signInType = "email"

        init()
    }
