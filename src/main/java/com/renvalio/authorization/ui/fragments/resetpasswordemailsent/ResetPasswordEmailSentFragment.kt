/*
 * Shows the screen displayed after a reset email has been sent. On attach it injects its
 * dependencies through the hosting `AccountActivity` and reads the required email from the
 * fragment arguments. Once the view exists, rendering is handed to `EmailSentView`, together with
 * the email, whether any mail app is installed and an inner listener. That listener records a
 * `FormState` event through the tracking view model and then opens a mail app, navigates back to
 * the forgot-password screen or defers to the activity's back handling.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordemailsent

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

import app.crashlog.AppLog
import app.state2.FormState
import app.viewmodel.ViewModelFactoryMap

import auth.email.args.EmailArgumentReader
import auth.resetpassword.EmailSentView
import auth.resetpassword.ResetPasswordEmailSentTag

import share.ShareChooser

import viewmodel.TrackingViewModel

class ResetPasswordEmailSentFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap
    @Inject
    lateinit var resetPasswordEmailSentBundleValidator: EmailArgumentReader
    @Inject
    lateinit var shareChooser: ShareChooser

    /**
     * Created lazily on first access, which happens only from listener callbacks, after injection
     * has filled `viewModelFactory`.
     */
    private val viewModel by viewModels<TrackingViewModel> { viewModelFactory }
    private lateinit var requiredEmail: String

    /**
     * The cast throws `ClassCastException` if the fragment is hosted by any activity other than
     * `AccountActivity`.
     */
    fun injectDependencies(context: Context) {
        (context as AccountActivity).accountComponent.inject(this)
    }

    /**
     * Injection must come first because `readEmail` is called on an injected `lateinit` field;
     * reversing the order throws `UninitializedPropertyAccessException`.
     */
    override fun onAttach(context: Context) {
        injectDependencies(context)
        requiredEmail = resetPasswordEmailSentBundleValidator.readEmail(arguments)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return inflater.inflate(
            R.layout.global_fragment_account_reset_password_email_sent, container, false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EmailSentView(
            view,
            EmailSentActionListener(),
            requiredEmail,
            shareChooser.hasMailApps(),
        )
    }

    private fun navigateToForgotPassword() {
        findNavController().navigate(R.id.action_resetPasswordEmailSentFragment_to_forgotPasswordFragment)
    }

    /**
     * `createShareIntent` may return null; in that case only a debug log is written and the user
     * sees nothing.
     */
    private fun openEmailApp() {
        val chooserTitle = getString(R.string.auth_open_with)
        val mailIntent = shareChooser.createShareIntent(chooserTitle)
        if (mailIntent != null) {
            startActivity(mailIntent)
        } else {
            AppLog.debugWithTag(ResetPasswordEmailSentTag.TAG, "No e-mail app available.")
        }
    }

    inner class EmailSentActionListener : EmailSentView.Callback {
        /**
         * Back is delegated to the activity's back handling rather than to the navigation
         * controller.
         */
        override fun onBack() {
            requireActivity().onBackPressed()
        }

        /**
         * `CompletedState` is tracked before the open attempt, so it is recorded even when no mail
         * app can be launched.
         */
        override fun onOpenMailApp() {
            viewModel.trackEvent(
                FormState.CompletedState
            )
            openEmailApp()
        }

        /**
         * Records `DismissedState`, then follows the navigation action back to the forgot-password
         * screen.
         */
        override fun onChangeAccount() {
            viewModel.trackEvent(
                FormState.DismissedState
            )
            navigateToForgotPassword()
        }
    }

    companion object
}
