/*
 * Shows the confirmation screen after a successful password reset. Dependencies are injected on
 * attach. On view creation an AuthPromptView is built over the layout with this fragment's
 * listener and the current authentication flag. Its callbacks open login, go back, or post a
 * sign-in destination to the AccountViewModel shared at activity scope.
 */
package com.renvalio.authorization.ui.fragments.resetpasswordsuccess

import app.checkout.provider.AccountViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import app.auth.SessionProvider
import app.auth.ui2.AuthPromptView
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import javax.inject.Inject
import app.account.injection.LoginDestination
import app.viewmodel.ViewModelFactoryMap

class ResetPasswordSuccessFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    /**
     * Scoped to the hosting activity, so the event posted in onContinueClicked goes to the
     * instance shared across that activity, not one owned by this fragment.
     */
    private val viewModel: AccountViewModel by activityViewModels(factoryProducer = { viewModelFactory })

    @Inject
    lateinit var sessionProvider: SessionProvider

    fun injectDependencies(context: Context) {
        (context as AccountActivity).accountActivityComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        // Inject first so viewModelFactory and sessionProvider are set before anything reads
        // them.
        injectDependencies(context)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.global_fragment_account_reset_password_success, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The authentication flag is read once, when the view is created; a later session change
        // is not shown until the view is recreated.
        AuthPromptView(
            view, SuccessFragmentActionListener(),
            sessionProvider.isAuthenticated()
        )
    }

    inner class SuccessFragmentActionListener : AuthPromptView.Callback {
        override fun onLoginClicked() {
            findNavController().navigate(R.id.action_resetPasswordSuccessFragment_to_loginFragment)
        }

        override fun onBackClicked() {
            requireActivity().onBackPressed()
        }

        /**
         * Unlike the other two callbacks, this one does not navigate here; it only posts the
         * destination to the shared view model.
         */
        override fun onContinueClicked() {
            viewModel
                .postNavigationEvent(LoginDestination.SignInDestination)
        }
    }
}
