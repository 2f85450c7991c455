/*
 * Runs the forgot-password screen. The GLOBAL_RESET_PASSWORD flag picks the layout, and a
 * ForgotPasswordViewBinder is built over it. The binder is wired to a screen-scoped
 * ForgotPasswordViewModel and an activity-scoped AccountViewModel. User actions come back through
 * ViewBinderListener and go on to the view model as tracking calls and email submission. LiveData
 * observers route smart-lock hints, auth destinations, session state and reset results back into
 * the binder. The same flag also decides the result style: inline error and navigation to a sent
 * screen, or a toast and a back pop.
 */
package com.renvalio.authorization.ui.fragments.forgotpassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.account.injection.AccountDestination
import app.account.injection.AuthEvent
import app.auth.util.ToastHelper
import app.checkout.provider.AccountViewModel
import app.dagger.order.FeatureFlagChecker
import app.flags.FeatureFlag2
import app.forgotpassword.ForgotPasswordViewModel
import app.forgotpassword.injection.ForgotPasswordTracker
import app.livedata.SingleLiveEvent
import app.prefs.AppPreferences
import app.smartlock.SmartLockClient
import app.singleton.provider.SessionState
import app.state2.FormState
import app.viewmodel.ViewModelFactoryMap
import auth.email.EmailAutoCompleter
import account.EmailCheckResult
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import com.renvalio.authorization.ui.fragments.forgotpassword.viewbinder.ForgotPasswordViewBinder
import javax.inject.Inject

class ForgotPasswordFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var smartLockClient: SmartLockClient

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var autoCompleteEmailHandler: EmailAutoCompleter

    @Inject
    lateinit var forgotPasswordValidationRules: ForgotPasswordTracker

    @Inject
    lateinit var featureFlagManager: FeatureFlagChecker

    /**
     * The delegate is lazy and reads viewModelFactory on first access, so it must not be touched
     * before injection in onAttach.
     */
    val viewModel: ForgotPasswordViewModel by viewModels { viewModelFactory }

    // Shared with the hosting AccountActivity
    private val sharedViewModel: AccountViewModel by activityViewModels { viewModelFactory }

    private lateinit var viewBinder: ForgotPasswordViewBinder

    /**
     * Injection runs before super.onAttach, so every lateinit field is set before any later
     * lifecycle callback reads it.
     */
    override fun onAttach(context: Context) {
        injectDependencies(context)
        super.onAttach(context)
    }

    /**
     * Casts the host directly, so attaching this fragment to any activity other than
     * AccountActivity throws ClassCastException.
     */
    fun injectDependencies(context: Context) {
        (context as AccountActivity)
            .accountComponent
            .inject(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // onViewCreated reads this same flag to choose the binder implementation, so the layout
        // and the binder that looks up its views come from the same check.
        val useV2 = featureFlagManager.isEnabled(FeatureFlag2.GLOBAL_RESET_PASSWORD)
        val layoutId = if (useV2) {
            R.layout.global_fragment_account_forgot_password
        } else {
            R.layout.legacy_fragment_account_forgot_password
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(layoutId, container, false)
    }

    override fun onResume() {
        super.onResume()
        // Tracks the loading state on every resume, including a return from the background, not
        // only the first display.
        viewModel.trackEvent(FormState.LoadingState)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // onSaveInstanceState can run before onViewCreated has assigned viewBinder; the
        // isInitialized check avoids an UninitializedPropertyAccessException in that case.
        if (::viewBinder.isInitialized) {
            val viewBinderState = viewBinder.getState()
            outState.putParcelable(STATE_VIEW_BINDER, viewBinderState)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewBinder = ForgotPasswordViewBinder.create(
            view = view,
            callback = ViewBinderListener(),
            autoCompleteEmailHandler = autoCompleteEmailHandler,
            forgotPasswordEmailValidation = forgotPasswordValidationRules,
            preFillEmail = arguments?.getString(INTENT_EXTRA_PRE_FILL_EMAIL),
            useV2 = featureFlagManager.isEnabled(FeatureFlag2.GLOBAL_RESET_PASSWORD)
        )
        // Observers are tied to viewLifecycleOwner, so they detach when the view is destroyed and
        // are registered again against the new binder when the view is recreated.
        sharedViewModel.smartLockEvents.observe(viewLifecycleOwner) { event -> handlePreFill(event) }
        sharedViewModel.authState.observe(viewLifecycleOwner) { event -> handleFormEvent(event) }
        viewModel.state.observe(viewLifecycleOwner) { state -> handleUiEvent(state) }
        viewModel.result.observe(viewLifecycleOwner) { result -> handleScreenState(result) }
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Runs after onViewCreated, so viewBinder already exists; a bundle without the key yields
        // null, and nothing is restored.
        savedInstanceState?.let { bundle ->
            val viewBinderState = bundle.getParcelable<ForgotPasswordViewBinder.ViewBinderState>(STATE_VIEW_BINDER)
            viewBinderState?.let { viewBinder.restoreState(it) }
        }
    }

    /**
     * Inner so it can reach the fragment's view model and submitEmail.
     */
    inner class ViewBinderListener : ForgotPasswordViewBinder.Callback {

        override fun onBackPressed() {
            requireActivity().onBackPressed()
        }

        /**
         * Only clears smart lock here; the email itself arrives separately through
         * onEmailSubmitted.
         */
        override fun onSubmitClicked() {
            viewModel.clearSmartLock()
        }

        override fun onEvent(event: FormState) {
            viewModel.trackEvent(event)
        }

        override fun onEmailSubmitted(email: String) {
            submitEmail(email)
        }

        override fun onAutoFilledFields(autoFilledFields: Set<String>) {
            viewModel.trackAutoFilledFields(autoFilledFields)
        }
    }

    private fun handlePreFill(event: AuthEvent) {
        // Only an accepted hint fills the email field; every other AuthEvent is ignored.
        if (event is AuthEvent.HintAcceptedEvent) {
            applyEmail(event.email)
        }
    }

    private fun handleFormEvent(event: AccountDestination) {
        // A forgot-password destination shows the form success state, and a change-password
        // destination shows the form error state.
        when (event) {
            is AccountDestination.ForgotPasswordDestination -> onFormSuccess()
            is AccountDestination.ChangePasswordDestination -> onFormError()
        }
    }

    private fun handleUiEvent(event: SessionState) {
        // Maps each session state one to one onto a binder display method.
        when (event) {
            SessionState.SignedOut -> viewBinder.showSignedOutState()
            SessionState.SignedIn -> viewBinder.showSignedInState()
            SessionState.Expired -> viewBinder.showExpiredState()
        }
    }

    private fun onFormSuccess() {
        viewBinder.showFormSuccess()
    }

    private fun onFormError() {
        viewBinder.showFormError()
    }

    private fun handleScreenState(resultEvent: SingleLiveEvent<out EmailCheckResult>) {
        // getContentIfNotHandled hands the result out only once, so a redelivered LiveData value,
        // for example after rotation, does not navigate or toast a second time.
        resultEvent.getContentIfNotHandled()?.let { result ->
            when (result) {
                is EmailCheckResult.Success -> {
                    handleResetSuccess(result.conversationId, result.email)
                    resetState()
                }
                is EmailCheckResult.EmailNotFound -> {
                    handleEmailNotFound(result.conversationId)
                    resetState()
                }
                else -> handleGenericError(result.conversationId)
            }
        }
    }

    private fun handleEmailNotFound(conversationId: String?) {
        viewModel.trackEvent(FormState.NoAccountErrorState(conversationId = conversationId))
        // With the flag on, the error is shown inline by the binder; otherwise a short toast shows
        // the unknown-email message.
        if (featureFlagManager.isEnabled(FeatureFlag2.GLOBAL_RESET_PASSWORD)) {
            viewBinder.showUnknownEmailError()
        } else {
            ToastHelper.showShortText(requireContext(), getString(R.string.auth_toast_unknown_email_error))
        }
    }

    private fun handleGenericError(conversationId: String?) {
        viewModel.trackEvent(FormState.GenericErrorState(conversationId = conversationId))
        viewModel.showLoading()
    }

    private fun handleResetSuccess(conversationId: String?, email: String?) {
        viewModel.trackEvent(FormState.ResetEmailDispatchedState(conversationId = conversationId))
        if (featureFlagManager.isEnabled(FeatureFlag2.GLOBAL_RESET_PASSWORD)) {
            // The submitted email travels to the email-sent screen under INTENT_EXTRA_EMAIL in the
            // navigation bundle.
            val bundle = Bundle().apply { putString(INTENT_EXTRA_EMAIL, email) }
            findNavController().navigate(
                R.id.action_forgotPasswordFragment_to_resetPasswordEmailSentFragment,
                bundle
            )
        } else {
            // The legacy flow confirms with a toast and pops back to the previous screen instead
            // of navigating forward.
            ToastHelper.showShortMessage(requireContext(), R.string.auth_toast_password_reset)
            findNavController().popBackStack()
        }
    }

    private fun applyEmail(email: String) {
        viewBinder.setEmail(email)
    }

    private fun submitEmail(email: String) {
        clearPendingState()
        // Stores the address as the last one used for a password reset before the view model
        // receives it.
        prefs.setLastUsedEmailForPasswordReset(email)
        viewModel.saveEmail(email)
        // Assigning value directly is a LiveData setValue, which must run on the main thread; this
        // callback comes from the view binder.
        viewModel.email.value = email
    }

    private fun clearPendingState() {
        viewModel.showError()
    }

    private fun resetState() {
        viewModel.showIdle()
    }

    companion object {
        /**
         * Bundle key for the binder's Parcelable snapshot, written in onSaveInstanceState and read
         * in onViewStateRestored.
         */
        private const val STATE_VIEW_BINDER = "STATE_VIEW_BINDER"
        /**
         * Argument key read in onViewCreated to pre-fill the email field; if it is missing, null
         * is passed to the binder.
         */
        private const val INTENT_EXTRA_PRE_FILL_EMAIL = "INTENT_EXTRA_PRE_FILL_EMAIL"
        private const val INTENT_EXTRA_EMAIL = "INTENT_EXTRA_EMAIL"
    }
}
