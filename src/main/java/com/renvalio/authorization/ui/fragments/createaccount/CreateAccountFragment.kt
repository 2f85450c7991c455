/*
 * Runs the sign-up screen by wiring a CreateAccountViewBinder to a fragment-scoped
 * CreateAccountViewModel and an activity-scoped AccountViewModel. User actions reach the fragment
 * through ViewBinderListener and are forwarded to the account view model. The view model's
 * LiveData streams come back to handleEvent, renderState and onGdprStateChanged, which drive the
 * binder or navigate to the challenge or login destinations. Dependencies must be injected in
 * onAttach before any view model is read, and the binder exists only from onViewCreated on.
 */
package com.renvalio.authorization.ui.fragments.createaccount

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.navigation.fragment.findNavController
import app.checkout.provider.AccountViewModel
import app.account.injection.LoginDestination
import app.auth.util.CountryCheck
import app.auth.util.ToastHelper
import app.accessibility.CountryBrandMapper
import app.credentials.AccountAction
import app.credentials.RegisterInputCredentials
import auth.email.EmailAutoCompleter
import app.features2.GlobalRegistrationFlags
import app.gdpr.GdprUiState
import auth.login.LoginResult
import auth.password.PasswordValidation
import app.di.basket.CreateAccountViewModel
import app.tracking2.AuthEventType
import app.viewmodel.ViewModelFactoryMap
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.common.ChallengeRequiredExtra
import com.renvalio.authorization.ui.common.ChallengeType
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import com.renvalio.authorization.ui.fragments.createaccount.viewbinder.CreateAccountViewBinder

class CreateAccountFragment : BaseFragment() {

    /**
     * Injected in onAttach; the view model delegates below read this lazily, so it must be set
     * before either view model is first accessed.
     */
    lateinit var viewModelFactory: ViewModelFactoryMap
    lateinit var passwordValidation: PasswordValidation

    lateinit var autoCompleteEmailHandler: EmailAutoCompleter
    lateinit var authFeatures: CountryCheck
    lateinit var countryBrandMapper: CountryBrandMapper
    lateinit var globalAccountRegistrationFeature: GlobalRegistrationFlags

    /**
     * Scoped to this fragment, so a new instance is created if the fragment is recreated without
     * its ViewModelStore.
     */
    private val accountViewModel: CreateAccountViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the hosting activity, so other fragments of the same activity share this instance
     * and its events.
     */
    private val authViewModel: AccountViewModel by activityViewModels { viewModelFactory }

    /**
     * Assigned in onViewCreated; members that run before that point must check isInitialized.
     */
    private lateinit var viewBinder: CreateAccountViewBinder

    /**
     * Starts false, is set true by the binder's onResumed callback, survives recreation through
     * the saved bundle, and is passed to the binder whenever the GDPR state changes.
     */
    private var preTickGdprBox = false

    /**
     * Cancels the pending Smart Lock request first, then packs the current form values, their
     * validity and the event's challenge string into one parcelable argument for the challenge
     * destination.
     */
    private fun navigateToChallenge(email: String) {
        accountViewModel.cancelSmartLockRequest()
        val bundle = Bundle()
        val arg = ChallengeRequiredExtra(
            viewBinder.email,
            viewBinder.password,
            viewBinder.name,
            viewBinder.isFormValid(),
            ChallengeType.CREATE_ACCOUNT,
            email
        )
        bundle.putParcelable(INTENT_EXTRA_CHALLENGE_REQUIRED, arg)

        findNavController().navigate(
            R.id.action_createAccountFragment_to_challengeFragment, bundle
        )
    }

    fun injectDependencies(context: Context) {
        (context as AccountActivity).accountComponent.inject(this)
    }

    /**
     * Injection runs before super.onAttach so the lateinit fields are filled before any later
     * lifecycle step can read them.
     */
    override fun onAttach(context: Context) {
        injectDependencies(context)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The binder receives the same flag in onViewCreated, so the inflated layout and the
        // binder's behaviour stay in step.
        val resId = when (globalAccountRegistrationFeature.isEnabled()) {
            true -> R.layout.global_fragment_account_register
            false -> R.layout.legacy_fragment_account_register
        }
        return inflater.inflate(resId, container, false)
    }

    override fun onResume() {
        super.onResume()
        accountViewModel.logAuthEvent(AuthEventType.SIGN_UP_SCREEN_VIEW)
    }

    private fun dispatchAuthAction() {
        authViewModel.postNavigationEvent(LoginDestination.SignInDestination)
    }

    /**
     * The binder is only created in onViewCreated, so the guard stops the state from being saved
     * while it is still uninitialized, for example when the fragment never created a view.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putBoolean("STATE_PRETICK_GDPR_BOX", preTickGdprBox)
        if (this::viewBinder.isInitialized) {
            val viewBinderState = viewBinder.state
            outState.putParcelable("STATE_VIEW_BINDER", viewBinderState)
        }
        super.onSaveInstanceState(outState)
    }

    /**
     * Only the GDPR flag is restored here; the binder's own state is restored later, in
     * onViewStateRestored.
     */
    private fun restoreState(savedInstanceState: Bundle?) {
        savedInstanceState?.let {
            preTickGdprBox = savedInstanceState.getBoolean("STATE_PRETICK_GDPR_BOX")
        }
    }

    /**
     * Each observer is bound to viewLifecycleOwner, so it is removed when the view is destroyed
     * and registered again for a new view, which avoids duplicate callbacks.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // restore state
        restoreState(savedInstanceState)

        // create the view binder and handle clicks
        viewBinder = CreateAccountViewBinder.create(
            view,
            ViewBinderListener(),
            autoCompleteEmailHandler,
            passwordValidation,
            authFeatures,
            countryBrandMapper,
            arguments?.getString(INTENT_EXTRA_PRE_FILL_EMAIL),
            globalAccountRegistrationFeature.isEnabled()
        )

        accountViewModel.smartLockStatus.observe(viewLifecycleOwner,
            Observer { error ->
                viewBinder.showErrors(error)
            })

        accountViewModel.accountState.observe(viewLifecycleOwner,
            Observer { requester ->
                viewBinder.setAutoFillHandler(requester)
            })

        accountViewModel.gdprState.observe(viewLifecycleOwner, Observer(this::onGdprStateChanged))
        accountViewModel.smartLockResult.observe(viewLifecycleOwner, Observer(this::renderState))
        accountViewModel.navigationEvents.observe(viewLifecycleOwner, Observer(this::handleEvent))

        // auth viewmodel
        authViewModel.let { authViewModel ->

            authViewModel.smartLockEvents.observe(viewLifecycleOwner,
                Observer { smartLockState ->
                    accountViewModel.onSmartLockEvent(smartLockState)
                })

            // Despite the lambda name, the value here comes from authState and is passed to the
            // view model as a connection status.
            authViewModel.authState.observe(viewLifecycleOwner,
                Observer { smartLockState ->
                    accountViewModel.onSmartLockConnectionStatus(smartLockState)
                })

            authViewModel.secondChallengeAnswer.observe(
                viewLifecycleOwner,
                Observer { secondChallengeAnswer ->
                    accountViewModel.submitChallengeAnswer(challengeAnswer = secondChallengeAnswer)
                }
            )

            authViewModel.socialLoginResult.observe(viewLifecycleOwner,
                Observer { success: LoginResult.Success ->
                    onRefreshRequested(success)
                }
            )

            authViewModel.loginResult.observe(
                viewLifecycleOwner,
                Observer { loginResult ->
                    accountViewModel.handleConnectResult(loginResult)
                }
            )
        }
    }

    /**
     * The fragment lifecycle calls this after onViewCreated, so viewBinder is already assigned;
     * nothing is restored if the bundle or the saved binder state is absent.
     */
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        savedInstanceState?.let {
            val restoredState = savedInstanceState.getParcelable<CreateAccountViewBinder.ViewBinderState?>(
                "STATE_VIEW_BINDER"
            )
            restoredState?.let {
                viewBinder.restoreState(restoredState)
            }
        }
    }

    /**
     * Inner class so its callbacks can reach the fragment's view models, navigation and
     * preTickGdprBox.
     */
    inner class ViewBinderListener : CreateAccountViewBinder.CreateAccountCallback {

        override fun onBackPressed2() {
            requireActivity().onBackPressed()
        }

        override fun onSignInClicked() {
            accountViewModel.beginEmailEntry()
        }

        override fun onTermsClicked() {
            accountViewModel.restart()
        }

        override fun onEventReceived(authEvent: AuthEventType) {
            accountViewModel.logAuthEvent(authEvent)
        }

        override fun onHelpClicked() {
            navigateToLogin()
        }

        /**
         * The raw form values are wrapped in a CreateAccount action and handed to the view model;
         * lastName may be null when the layout does not collect it.
         */
        override fun onRegisterClicked(
            email: String,
            password: String,
            name: String,
            lastName: String?,
            wantsNewsLetter: Boolean
        ) {
            accountViewModel.updateDestination(
                AccountAction.CreateAccount(
                    email = email,
                    password = password,
                    name = name,
                    lastName = lastName,
                    wantsNewsLetter = wantsNewsLetter
                )
            )
        }

        override fun onResumed() {
            preTickGdprBox = true
        }
    }

    /**
     * Passes the current pre-tick flag with every GDPR update, so a restored or resumed screen
     * keeps the box in the same state.
     */
    private fun onGdprStateChanged(uiState: GdprUiState) {
        viewBinder.showAccountCreatedState(uiState, preTickGdprBox)
    }

    /**
     * Only switches the view model to loading; the login result itself is not read here.
     */
    private fun onRefreshRequested(loginResult: LoginResult.Success) {
        accountViewModel.showLoading()
    }

    /**
     * Handles the navigation events of the account view model.
     */
    private fun handleEvent(event: AccountAction) {
        // Some events call back into the view model with the binder's current email and password,
        // so the binder must be initialized, which it is once these observers exist.
        when (event) {
            is AccountAction.CreateAccount -> accountViewModel.startCreateAccount(event)
            is AccountAction.Challenge -> navigateToChallenge(event.challenge)
            is AccountAction.AccountStateOne -> dispatchAuthAction()
            is AccountAction.AccountStateTwo -> accountViewModel.onCredentialsEntered(viewBinder.email, viewBinder.password)
            is AccountAction.AccountStateThree -> accountViewModel.onCredentialsSubmitted(viewBinder.email, viewBinder.password)
            is AccountAction.AccountStateFour -> {
                // Shows a fixed English message rather than a string resource.
                ToastHelper.showShortText(requireActivity(), ACCOUNT_CREATED_MESSAGE)
                navigateToLogin()
            }
            is AccountAction.AccountStateFive -> viewBinder.showPasswordHint()
            is AccountAction.AccountStateSix -> viewBinder.showLoading()
            is AccountAction.AccountStateSeven -> viewBinder.clearForm()
        }
    }

    /**
     * Fills the form from credentials delivered by the Smart Lock result stream.
     */
    private fun renderState(state: RegisterInputCredentials) {
        viewBinder.showRegistrationDetails(
            state.name,
            state.lastName,
            state.email,
            state.password
        )
    }

    private fun navigateToLogin() {
        findNavController().navigate(
            R.id.action_createAccountFragment_to_loginFragment
        )
    }

    /**
     * The keys here are shared with whatever supplies this fragment's arguments and reads the
     * challenge bundle, so changing a value breaks that hand-off. A missing pre-fill argument
     * arrives as null.
     */
    companion object {
        private const val INTENT_EXTRA_CHALLENGE_REQUIRED = "CHALLENGE_REQUIRED_EXTRA"
        private const val INTENT_EXTRA_PRE_FILL_EMAIL = "INTENT_EXTRA_PRE_FILL_EMAIL"
        private const val ACCOUNT_CREATED_MESSAGE = "Account created!"
    }
}
