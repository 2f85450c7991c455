package auth.loginui

import login.LoginError
import app.singleton.provider.AuthCompletion
import app.singleton.provider.ProgressState
import app.singleton.provider.RequestState
import app.tracking2.AuthEventType

/**
 * A contract for handling the UI implementation and its logic of a
 * authentication login screen.
 */
interface LoginContract {

    /**
     * This empty companion lets extension members be declared as LoginContract.something without
     * adding anything to the interface itself.
     */
    companion object

    /**
     * The listener for [LoginContract] events.
     * These listeners are responsible for the user interactions outcomes.
     *
     *
     * @see LoginContract
     */
    interface Listener {

        /** Event triggered when the login button is clicked.*/
        fun onLogin(email: String, password: String)

        /** Event triggered when "create an account" button is clicked.*/
        fun onCreateAccount()

        /** Event triggered when "I forgot my password" button is clicked. */
        fun onForgottenPassword()

        /** Event triggered when the navigation should go back */
        fun onNavigateUp()

        /** Event triggered when the value inside input changes */
        fun onInputChanged()

        /** Event triggered when the smart lock is requested by the user interation */
        fun onSmartLockRequested()

        /** Event triggered when the form has validation errors*/
        fun onValidationError(error: AuthEventType)
    }

    /**
     * Apply the provided [ProgressState] changes to the UI.
     *
     */
    fun setUiState(loginUiState: ProgressState)

    /**
     * Apply the provided [AuthCompletion] changes to the UI.
     *
     */
    fun setSocialButtonsState(socialButtonsUiState: AuthCompletion)

    /**
     * Apply the provided [LoginError] changes to the UI.
     *
     */
    fun showError(error: LoginError)

    /**
     * Sets login and password fields values.
     *
     * @param email The email address to fill in
     * @param password The password to fill in
     */
    fun setCredentials(email: String, password: String?)

    /**
     * Apply the provided [RequestState] changes to the UI.
     *
     */
    fun setAutoFillButtonState(autoFillButtonState: RequestState)

    /** Returns the current inserted email. */
    fun getEmail(): String

    /** Returns the email if it is valid or null otherwise. */
    fun getEmailOrNull(): String?

    /** Returns the current inserted password.*/
    fun getPassword(): String

}
