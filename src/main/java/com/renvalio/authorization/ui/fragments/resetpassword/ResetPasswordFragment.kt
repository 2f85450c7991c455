/*
 * Runs the screen where a user sets a new password from a reset token, reading the token and an
 * optional email from the fragment arguments during onAttach. The GLOBAL_RESET_PASSWORD flag picks
 * the layout, the submit path and the success navigation. Once the view exists, four LiveData
 * streams feed back into the fragment: reset outcomes, challenge states, change-password results
 * and SmartLock events from the activity-scoped view model. A successful change first tries to
 * save the credentials to SmartLock, and navigation to success then follows from a SmartLock event
 * or happens directly when saving is impossible.
 */
package com.renvalio.authorization.ui.fragments.resetpassword

import app.checkout.provider.AccountViewModel
import app.state2.PasswordFlowState
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import com.renvalio.authorization.ui.fragments.resetpassword.viewbinder.ResetPasswordViewBinder
import com.renvalio.widget.RenvaLioDialog
import app.viewmodel.ViewModelFactoryMap
import app.dagger.order.FeatureFlagChecker
import app.flags.FeatureFlag2 as FeatureFlag
import app.auth.util.SmartLockErrors
import app.auth.util.ToastHelper
import javax.inject.Inject
import app.livedata.SingleLiveEvent
import app.crashlog.AppLog
import app.account.injection.AuthEvent
import app.account.injection.LoginDestination
import app.injection.resetpassword.PasswordResetOutcome
import outcome.TAG
import account.ResetPasswordResult
import app.prefs.AppPreferences
import app.di.services.ResetPasswordViewModel
import app.password.reset.ResetRequestBody
import app.password.reset.ResetTokenParser
import app.result.Result2
import app.smartlock.SmartLockClient
import auth.password.PasswordValidation
import app.singleton.provider.ChallengeState

class ResetPasswordFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var passwordValidation: PasswordValidation

    @Inject
    lateinit var smartLock: SmartLockClient

    @Inject
    lateinit var prefs: AppPreferences

    @Inject
    lateinit var resetTokenParser: ResetTokenParser

    @Inject
    lateinit var featureFlagManager: FeatureFlagChecker

    /**
     * Assigned only when extractResetToken succeeds; on failure it stays unset, and onAttach shows
     * an error and posts a sign-up navigation instead.
     */
    private lateinit var requiredResetToken: String

    /**
     * Scoped to this fragment, unlike changePasswordViewModel, which is shared through the hosting
     * activity's ViewModelStore.
     */
    val resetViewModel: ResetPasswordViewModel by viewModels { viewModelFactory }
    private lateinit var viewBinder: ResetPasswordViewBinder

    private val changePasswordViewModel: AccountViewModel by activityViewModels { viewModelFactory }

    /**
     * Holds the last toast so showToast can cancel it before showing the next one.
     */
    private var toast: Toast? = null
    /**
     * Empty when the argument is missing, which makes saveCredentialsToSmartLock fall back to the
     * stored preference.
     */
    private lateinit var emailAddress: String

    override fun onResume() {
        super.onResume()
        // Emitted on every resume, not only the first; the screen-opened event follows only when
        // the global flag is off.
        resetViewModel.emitEvent(PasswordFlowState.ResetDismissedState)

        if (!featureFlagManager.isEnabled(FeatureFlag.GLOBAL_RESET_PASSWORD)) {
            resetViewModel.emitEvent(PasswordFlowState.ChangePasswordScreenOpenedState())
        }
    }

    override fun onAttach(context: Context) {
        // Must run first because resetTokenParser and featureFlagManager are lateinit fields used
        // just below.
        injectDependencies(context)
        resetTokenParser.extractResetToken(arguments).let { errorOrToken ->
            when (errorOrToken) {
                is Result2.Failure -> showDefaultError()
                is Result2.Success -> requiredResetToken = errorOrToken.value
            }
        }

        emailAddress = arguments?.getString("INTENT_EXTRA_EMAIL").orEmpty()

        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The flag is read again in onViewCreated, navigateToSuccess and submitNewPassword, so
        // every one of these must agree on its value for the same layout.
        val contentView = featureFlagManager.isEnabled(FeatureFlag.GLOBAL_RESET_PASSWORD).let {
            when (it) {
                true -> R.layout.global_fragment_account_reset_password
                false -> R.layout.legacy_fragment_account_reset_password
            }
        }

        return inflater.inflate(contentView, container, false)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // The state can be saved before onViewCreated has ever run, and reading an unset lateinit
        // would throw.
        if (::viewBinder.isInitialized) {
            outState.putParcelable(STATE_VIEW_BINDER, viewBinder.state)
        }
        super.onSaveInstanceState(outState)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinderCallback = ViewBinderListener()
        viewBinder =
            ResetPasswordViewBinder.create(
                view,
                viewBinderCallback,
                passwordValidation,
                featureFlagManager.isEnabled(FeatureFlag.GLOBAL_RESET_PASSWORD)
            )

        // Bound to viewLifecycleOwner, so callbacks stop when the view is destroyed and are
        // re-registered with the new viewBinder on recreation.
        changePasswordViewModel.smartLockEvents.observe(viewLifecycleOwner, ::handleViewEvent)
        resetViewModel.loginResult.observe(viewLifecycleOwner, ::handleResetState)
        resetViewModel.navigationState.observe(viewLifecycleOwner, ::applyViewState)
        resetViewModel.resetResult.observe(viewLifecycleOwner, ::handleChangePasswordResult)
    }

    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        // Safe to touch viewBinder here because onViewCreated, which assigns it, always runs
        // before onViewStateRestored.
        savedInstanceState?.getParcelable<ResetPasswordViewBinder.ViewBinderState>(STATE_VIEW_BINDER)?.also {
            viewBinder.restoreState(it)
        }
    }

    /**
     * getContentIfNotHandled yields each event once, so a redelivery after rotation does not
     * repeat navigation; outcomes other than Confirmed and Declined are ignored.
     */
    private fun handleResetState(state: SingleLiveEvent<out PasswordResetOutcome>) {
        state.getContentIfNotHandled()?.let {
            when (it) {
                is PasswordResetOutcome.Confirmed -> handleCredentialsSaved()
                else -> if (it == PasswordResetOutcome.Declined) {
                    navigateToExpiredScreen()
                }
            }
        }
    }

    /**
     * Every branch emits a flow event carrying the result's conversationId; the failure branches
     * also return the view model to the form state before showing their message.
     */
    private fun handleChangePasswordResult(result: SingleLiveEvent<out ResetPasswordResult>) {
        AppLog.debugWithTag(TAG, "onChangePasswordResult")
        result.getContentIfNotHandled()?.also {
            when (it) {
                is ResetPasswordResult.Success -> {
                    AppLog.debugWithTag(TAG, "onChangePasswordResult: Success")
                    resetViewModel.emitEvent(PasswordFlowState.PasswordChangedState(it.conversationId))
                    saveCredentialsToSmartLock()
                }
                is ResetPasswordResult.InvalidToken -> {
                    resetViewModel.emitEvent(PasswordFlowState.InvalidTokenErrorState(it.conversationId))
                    AppLog.debugWithTag(TAG, "onChangePasswordResult: InvalidToken")
                    // showChangePasswordFailure calls clearViewModelError again, so showForm runs
                    // twice on this path.
                    clearViewModelError()
                    showChangePasswordFailure()
                }
                is ResetPasswordResult.BreachedCredentials -> {
                    resetViewModel.emitEvent(PasswordFlowState.BreachedCredentialsErrorState(it.conversationId))
                    AppLog.debugWithTag(TAG, "onChangePasswordResult: BreachedCredentials")
                    clearViewModelError()
                    showBreachedCredentialsDialog()
                }
                else -> {
                    // Any result type not matched above lands here, including types added later.
                    resetViewModel.emitEvent(PasswordFlowState.GenericErrorState(it.conversationId))
                    AppLog.debugWithTag(TAG, "onChangePasswordResult: GENERIC ERROR")
                    clearViewModelError()
                    showConnectionError()
                }
            }
        }
    }

    // Falls back to the last email stored for password reset when none was passed in the arguments.
    private fun saveCredentialsToSmartLock() {
        val emailAddressForSmartLock = if (emailAddress.isNotBlank()) emailAddress else prefs.getLastUsedEmailForPasswordReset()

        // All three conditions must hold; otherwise saving is skipped and the user goes straight
        // to the success destination.
        if (smartLock.isConnected() && !emailAddressForSmartLock.isNullOrBlank() && viewBinder.confirmPassword.isNotBlank()) {
            // Overwrites the stored email before signing in, so a later call with a blank
            // emailAddress finds nothing and skips saving.
            prefs.setLastUsedEmailForPasswordReset(String())
            // This branch does not navigate; navigateToSuccess is reached through handleViewEvent
            // when smartLockEvents delivers SaveAttemptEvent or ClearEvent.
            smartLock.signIn(emailAddressForSmartLock, viewBinder.confirmPassword, SmartLockErrors.saveErrorHandler)
        } else {
            navigateToSuccess()
        }
    }

    private fun navigateToSuccess() {
        // With the flag on, the nav graph shows a success fragment; with it off, a toast is shown
        // and the activity view model is asked to route to sign-in.
        if (featureFlagManager.isEnabled(FeatureFlag.GLOBAL_RESET_PASSWORD)) {
            findNavController().navigate(R.id.action_resetPasswordFragment_to_resetPasswordSuccessFragment)
        } else {
            showToast(R.string.auth_toast_password_changed)
            changePasswordViewModel.postNavigationEvent(LoginDestination.SignInDestination)
        }
    }

    private fun handleViewEvent(event: AuthEvent) {
        // SaveAttemptEvent is matched by type and ClearEvent by equality; every other event is
        // only logged.
        if (event is AuthEvent.SaveAttemptEvent || event == AuthEvent.ClearEvent) {
            navigateToSuccess()
        } else {
            AppLog.debugWithTag(TAG, "Only interested in 2 events in this fragment.")
        }
    }

    private fun handleCredentialsSaved() {
        saveCredentialsToSmartLock()
    }

    private fun navigateToExpiredScreen() {
        val bundle = Bundle()
        // Passes the token to the expired screen, so it depends on the token having parsed in
        // onAttach.
        bundle.putString("INTENT_EXTRA_PASSWORD_RESET_TOKEN", requiredResetToken)

        findNavController().navigate(R.id.action_resetPasswordFragment_to_resetPasswordExpiredFragment, bundle)
    }

    /**
     * The when is exhaustive over ChallengeState; a NoChallenge of any payload opens the
     * breached-credentials dialog.
     */
    private fun applyViewState(state: ChallengeState) {
        when (state) {
            ChallengeState.Challenged -> viewBinder.showForm()
            ChallengeState.Unsolved -> viewBinder.showSuccess()
            ChallengeState.Solved -> viewBinder.showProgress()
            is ChallengeState.NoChallenge -> showBreachedCredentialsDialog()
        }
    }

    private fun retryLastAction() {
        resetViewModel.navigateToLockedError()
    }

    private fun prepareSubmission() {
        resetViewModel.showLoading()
    }

    private fun clearViewModelError() {
        resetViewModel.showForm()
    }

    private fun showDefaultError() {
        showToast(R.string.auth_toast_default_error)
        changePasswordViewModel.postNavigationEvent(LoginDestination.SignUpDestination)
    }

    private fun showChangePasswordFailure() {
        showToast(R.string.auth_toast_change_password_failure)
        clearViewModelError()
    }

    private fun showConnectionError() {
        showToast(R.string.auth_info_connection_error)
        retryLastAction()
    }

    private fun showBreachedCredentialsDialog() {
        val dialogTag = "TAG_BREACHED_CREDENTIALS_DIALOG"
        val tag = "Breached credentials dialog is already showing."
        // Looked up by tag in parentFragmentManager so repeated triggers, such as a re-observed
        // state after rotation, do not stack dialogs.
        if (parentFragmentManager.findFragmentByTag(dialogTag) == null) {
            // Not cancelable, so the user can dismiss it only through its button.
            val dialogConfig = RenvaLioDialog.create(
                title = getString(R.string.auth_breached_password_title),
                message = getString(R.string.auth_breached_password_description),
                buttonText = getString(R.string.auth_button_change_password),
                cancelable = false
            )
            RenvaLioDialog.newInstance(dialogConfig).show(parentFragmentManager, dialogTag)
        } else {
            AppLog.debugWithTag(TAG, tag)
        }
        // Runs whether or not a new dialog was shown.
        clearViewModelError()
    }

    private fun showToast(messageId: Int) {
        // Cancelling first makes a quick series of messages replace each other instead of
        // queueing.
        toast?.cancel()
        toast = ToastHelper.showShortText(requireContext(), getString(messageId))
    }

    /**
     * Requires the host to be AccountActivity; any other host makes the cast throw.
     */
    fun injectDependencies(context: Context) {
        (context as AccountActivity).accountComponent.inject(this)
    }

    /**
     * Inner so it can reach the fragment's view models and submitNewPassword; passed to
     * ResetPasswordViewBinder.create as its callback.
     */
    inner class ViewBinderListener : ResetPasswordViewBinder.ViewBinderCallback {

        override fun onNavigateUp() {
            requireActivity().onBackPressed()
        }

        override fun onTextEdited() {
            // Called on every text edit.
            resetViewModel.emitFirstShowEvent()
        }

        override fun onSubmit(password: String) {
            submitNewPassword(password)
        }

        override fun onEvent(event: PasswordFlowState) {
            resetViewModel.emitEvent(event)
        }
    }

    private fun submitNewPassword(password: String) {
        // With the flag on, one view model call gets the password, token and email.
        if (featureFlagManager.isEnabled(FeatureFlag.GLOBAL_RESET_PASSWORD))
            resetViewModel.changePasswordAndLogin(password, requiredResetToken, emailAddress)
        else {
            // With the flag off, the loading state is shown first, then the request is posted
            // through resetRequest for the view model to act on.
            prepareSubmission()
            resetViewModel.resetRequest.value = ResetRequestBody(password, requiredResetToken)
        }
    }

    companion object {
        /**
         * Bundle key shared by onSaveInstanceState and onViewStateRestored.
         */
        private const val STATE_VIEW_BINDER = "STATE_VIEW_BINDER"
    }
}
