/*
 * Shows the screen for an expired password-reset link and lets the user retry, go back or restart
 * the flow. On attach it injects dependencies and reads the reset token from the fragment
 * arguments; on first view creation it asks the view model to check that token. View-model state
 * is drawn by a ResetPasswordView binder, and one-shot result events lead to the reset-password
 * screen, carrying the token and the event's email. The binder's callbacks go back, re-check the
 * same token, or reset the flow state before opening the forgot-password screen.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordexpired

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import javax.inject.Inject
import app.livedata.SingleLiveEvent
import app.state2.PasswordFlowState
import app.resetpassword2.ResetPasswordExpiredViewModel
import app.resetpassword.ResetPasswordDestination
import app.resetpassword.ResetPasswordView
import app.viewmodel.ViewModelFactoryMap
import app.singleton.provider.SaveState

class ResetPasswordExpiredFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    private var passwordResetToken: String? = null

    val viewModel: ResetPasswordExpiredViewModel by viewModels(factoryProducer = { viewModelFactory })

    private lateinit var viewBinder: ResetPasswordView

    /**
     * The token goes out under the same argument key that onAttach reads; the token and the email
     * may both be null.
     */
    private fun navigateToResetPassword(email: String?) {
        val bundle = Bundle()
        bundle.putString("INTENT_EXTRA_PASSWORD_RESET_TOKEN", passwordResetToken)
        bundle.putString("INTENT_EXTRA_EMAIL", email)
        findNavController()
            .navigate(R.id.action_resetPasswordExpiredFragment_to_resetPasswordFragment, bundle)
    }

    private fun handleAuthResult(event: SingleLiveEvent<out ResetPasswordDestination>) {
        // Acts only when contentIfNotHandled gives a value; any destination other than
        // NavigateToResetPassword falls through the when and is ignored.
        event.contentIfNotHandled?.let {
            when (it) {
                is ResetPasswordDestination.NavigateToResetPassword -> {
                    navigateToResetPassword(it.email)
                }
            }
        }
    }

    private fun renderState(state: SaveState) = viewBinder.render(state)

    fun injectDependencies(context: Context) {
        (context as AccountActivity).accountActivityComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        injectDependencies(context)
        // Read before super.onAttach and kept as is, so a missing argument gives null, which flows
        // into checkToken and into the navigation bundle.
        passwordResetToken = arguments?.getString("INTENT_EXTRA_PASSWORD_RESET_TOKEN")
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.global_fragment_account_reset_password_expired, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Must be assigned before the observers below are registered, because renderState
        // dereferences the lateinit viewBinder.
        viewBinder = ResetPasswordView(view, ExpiredFragmentActionListener())

        // The check runs only on a fresh creation; after a restore the fragment-scoped view
        // model's current state is redrawn by the observers instead.
        if (savedInstanceState == null) {
            viewModel.checkToken(passwordResetToken)
        }
        viewModel.getStateData().observe(viewLifecycleOwner, ::renderState)
        viewModel.getResultData().observe(viewLifecycleOwner, ::handleAuthResult)
    }

    inner class ExpiredFragmentActionListener : ResetPasswordView.ResetPasswordCallback {
        override fun onNavigateUp() {
            requireActivity().onBackPressed()
        }

        override fun onForgotPasswordClicked() {
            viewModel.sendEvent(PasswordFlowState.ResetInitialState)
            findNavController().navigate(R.id.action_resetPasswordExpiredFragment_to_forgotPasswordFragment)
        }

        override fun onRetryClicked() {
            // Retries with the token captured in onAttach, not a fresh copy from the arguments.
            viewModel.checkToken(passwordResetToken)
        }
    }

    companion object
}
