/*
 * Hosts the login screen and picks one of two layouts and view binders from the same feature flag.
 * The binder turns user actions into LoginListener calls on the fragment-scoped LoginViewModel.
 * LiveData from that model and the activity-shared AccountViewModel flow back into the binder or
 * into handlers. A LoginState.Login leads to a password login on AccountViewModel, whose
 * loginResult is passed back to LoginViewModel with the current email and password. Challenge and
 * Idle states navigate away instead.
 */
package com.renvalio.authorization.ui.fragments.login

import app.checkout.provider.AccountViewModel
import app.account.injection.LoginDestination
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import auth.Credentials
import auth.LoginResult
import app.accessibility.CountryBrandMapper
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.common.ChallengeRequiredExtra
import com.renvalio.authorization.ui.common.ChallengeType
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import auth.email.EmailAutoCompleter
import app.feature.login.AccountNewLoginFeature
import javax.inject.Inject
import login.InputCredentials
import login.LoginState
import auth.loginui.LoginContract
import auth.loginui.LoginScreenView
import auth.loginui.LoginView
import app.factory.composite.LoginViewModel
import auth.password.PasswordValidation
import app.smartlock.GoogleApiErrorHandler
import app.social.injection.LoginEventListener
import auth.login.LoginResult as SocialLoginResult
import app.tracking2.AuthEventType
import app.singleton.provider.AuthCompletion
import app.viewmodel.ViewModelFactoryMap

class LoginFragment : BaseFragment(), LoginEventListener {
    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var autoCompleteEmailHandler: EmailAutoCompleter

    @Inject
    lateinit var passwordValidation: PasswordValidation

    @Inject
    lateinit var playServicesChecker: GoogleApiErrorHandler

    @Inject
    lateinit var countryBrandMapper: CountryBrandMapper

    @Inject
    lateinit var newLoginFeature: AccountNewLoginFeature

    /**
     * Both delegates read viewModelFactory lazily, so neither may be touched before onAttach has
     * injected it. loginViewModel lives as long as the fragment, while accountViewModel is shared
     * with the host activity.
     */
    private val loginViewModel: LoginViewModel by viewModels { viewModelFactory }
    private val accountViewModel: AccountViewModel by activityViewModels { viewModelFactory }
    /**
     * This is assigned in onViewCreated, so any call that reaches viewBinder before then throws
     * UninitializedPropertyAccessException. The observers below are registered after the
     * assignment.
     */
    private lateinit var viewBinder: LoginContract

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // onViewCreated checks the same flag to choose the binder, so the flag must give the same
        // answer both times or the binder will not match the inflated layout.
        val layout = if (newLoginFeature.isEnabled()) R.layout.global_fragment_account_login else R.layout.legacy_fragment_account_login
        return inflater.inflate(layout, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Both calls run on every resume, so returning from a later screen logs LOGIN_SCREEN_VIEW
        // again.
        playServicesChecker.checkPlayServices(requireActivity())
        loginViewModel.logAuthEvent(AuthEventType.LOGIN_SCREEN_VIEW)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only LoginScreenView gets passwordValidation and the pre-filled email from the
        // arguments. LoginView is built without them.
        viewBinder = if (newLoginFeature.isEnabled()) {
            LoginScreenView(
                view,
                LoginListener(),
                autoCompleteEmailHandler,
                passwordValidation,
                countryBrandMapper,
                arguments?.getString("INTENT_EXTRA_PRE_FILL_EMAIL")
            )
        } else {
            LoginView(
                view,
                LoginListener(),
                autoCompleteEmailHandler,
                countryBrandMapper
            )
        }

        // The observers are bound to viewLifecycleOwner, so they are dropped with the view. A
        // recreated view registers a fresh set without duplicates.
        loginViewModel.progressState.observe(viewLifecycleOwner, viewBinder::setUiState)
        loginViewModel.requestState.observe(viewLifecycleOwner, viewBinder::setAutoFillButtonState)
        loginViewModel.loginEvents.observe(viewLifecycleOwner, ::handleLoginState)
        loginViewModel.loginErrors.observe(viewLifecycleOwner, viewBinder::showError)
        loginViewModel.savedAccountEvents.observe(viewLifecycleOwner, ::applyCredentials)
        // These events reach the activity-level model and are relayed into the fragment's login
        // model.
        accountViewModel.smartLockEvents.observe(viewLifecycleOwner, loginViewModel::onSmartLockEvent)
        accountViewModel.authState.observe(viewLifecycleOwner, loginViewModel::onSmartLockConnectionStatus)
        accountViewModel.loginResult.observe(viewLifecycleOwner, ::handleConnectResult)
        accountViewModel.challengeAnswer.observe(viewLifecycleOwner, loginViewModel::submitChallengeAnswer)
        accountViewModel.socialLoginResult.observe(viewLifecycleOwner, ::onLoginSuccess)
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so the injected fields are already set when the
        // superclass runs.
        injectDependencies(context)
        super.onAttach(context)
    }

    /**
     * Throws ClassCastException if the fragment is hosted by anything other than AccountActivity.
     */
    fun injectDependencies(context: Context) {
        (context as AccountActivity).accountComponent.inject(this)
    }

    private fun handleLoginState(state: LoginState) {
        // Challenge opens the challenge screen, and Login starts a password login. Idle posts a
        // sign-in navigation event on the shared model rather than navigating here.
        when (state) {
            is LoginState.Challenge -> navigateToChallenge(state.challenge)
            is LoginState.Login -> loginWithPassword(state.email, state.password, state.challengeAnswer, state.isSmartLock)
            LoginState.Idle -> navigateToSignIn()
        }
    }

    private fun navigateToSignIn() {
        accountViewModel.postNavigationEvent(LoginDestination.SignInDestination)
    }

    private fun applyCredentials(event: InputCredentials) =
        viewBinder.setCredentials(event.email, event.password)

    private fun loginWithPassword(
        email: String,
        password: String,
        challengeAnswer: String?,
        isSmartLock: Boolean
    ) {
        // beginLogin runs before the request is sent. The outcome returns asynchronously through
        // accountViewModel.loginResult to handleConnectResult.
        loginViewModel.beginLogin(isSmartLock)
        accountViewModel.login(Credentials.PasswordLogin(email, password, challengeAnswer))
    }

    private fun navigateToChallenge(challenge: String) {
        // SmartLock is disconnected before leaving. The extra carries the email and password
        // currently in the fields together with the challenge string.
        loginViewModel.disconnectSmartLock()
        val args = Bundle()
        args.putParcelable(
            "CHALLENGE_REQUIRED_EXTRA",
            ChallengeRequiredExtra(
                viewBinder.getEmail(),
                viewBinder.getPassword(),
                challengeType = ChallengeType.LOGIN,
                challenge = challenge
            )
        )
        findNavController().navigate(R.id.action_loginFragment_to_challengeFragment, args)
    }

    private fun handleConnectResult(connectResult: LoginResult) {
        // The result is paired with the field values read at the moment it arrives, not with the
        // values that were submitted.
        loginViewModel.onLoginResult(connectResult, viewBinder.getEmail(), viewBinder.getPassword())
    }

    private fun onLoginSuccess(loginResult: SocialLoginResult.Success) {
        // The success payload is not read, and only the progress state is shown.
        loginViewModel.showProgress()
    }

    inner class LoginListener : LoginContract.Listener {

        override fun onInputChanged() {
            loginViewModel.startEmailEntry()
        }

        override fun onSmartLockRequested() {
            loginViewModel.suspendSmartLock()
        }

        override fun onValidationError(authEvent: AuthEventType) {
            loginViewModel.logAuthEvent(authEvent)
        }

        override fun onNavigateUp() {
            requireActivity().onBackPressed()
        }

        override fun onLogin(username: String, password: String) {
            loginViewModel.startEmailSignIn(username, password)
        }

        override fun onCreateAccount() {
            findNavController().navigate(R.id.action_loginFragment_to_createAccountFragment)
        }

        override fun onForgottenPassword() {
            val args = Bundle()
            // getEmailOrNull may put null under the key. This is the same key this fragment reads
            // for its own pre-fill.
            args.putString("INTENT_EXTRA_PRE_FILL_EMAIL", viewBinder.getEmailOrNull())
            findNavController().navigate(R.id.action_loginFragment_to_resetPasswordFragment, args)
        }
    }

    override fun onLoginEvent(socialButtonsUiState: AuthCompletion) {
        // Social-login state bypasses the view models and goes straight to the binder.
        viewBinder.setSocialButtonsState(socialButtonsUiState)
    }

    companion object
}
