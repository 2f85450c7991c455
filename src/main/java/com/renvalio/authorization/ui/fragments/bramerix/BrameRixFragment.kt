/*
 * Email-first sign-in step on the account screens. The fragment injects itself from the hosting
 * AccountActivity, builds a BrameRixViewBinder over its view, and connects the binder to its own
 * BrameRixViewModel and to the activity's AccountViewModel. A valid email from the binder goes to
 * fetchAccountStatus. The answer comes back as an account-status event, which navigate turns into
 * the login screen or the registration screen (both with the email pre-filled), or into a sign-in
 * destination posted to the activity. Errors come back as one-shot events shown as toasts, and the
 * activity's login results are handed to the fragment's view model.
 */
package com.renvalio.authorization.ui.fragments.bramerix

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.accessibility.CountryBrandMapper
import app.account.injection.LoginDestination
import app.authorization.databinding.AccountBrameRixBinding
import app.checkout.provider.AccountViewModel
import app.viewmodel.ViewModelFactoryMap
import auth.login2.LoginNavigation
import bramerix.BrameRixViewModel
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import javax.inject.Inject

/**
 * Email-first sign-in: asks for the email, checks whether it has an account and goes on to login
 * (registered) or account creation (new), with the email filled in.
 */
class BrameRixFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var countryBrandMapper: CountryBrandMapper

    private val viewModel: BrameRixViewModel by viewModels { viewModelFactory }

    /**
     * Scoped to the activity, so this is the same AccountViewModel the activity and the other
     * account fragments use; that is how loginResult reaches this screen and how
     * postNavigationEvent reaches the activity.
     */
    private val accountViewModel: AccountViewModel by activityViewModels { viewModelFactory }

    /**
     * The cast throws ClassCastException if the fragment is hosted by any other activity.
     * Injection must run before either view model delegate is first read, because both build their
     * view model with viewModelFactory.
     */
    override fun onAttach(context: Context) {
        (context as AccountActivity).accountComponent.inject(this)
        super.onAttach(context)
    }

    /**
     * The inflated binding is not kept; onViewCreated binds the returned view again to build the
     * binder.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        AccountBrameRixBinding.inflate(inflater, container, false).rootView

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewBinder = BrameRixViewBinder(AccountBrameRixBinding.bind(view), ViewBinderListener(), countryBrandMapper)
        viewModel.pageState.observe(viewLifecycleOwner, viewBinder::render)
        // When getContentIfNotHandled returns null, let skips it, so no toast is shown for that
        // event; the account-status observer below works the same way for navigation.
        viewModel.errors.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(viewBinder::showError) }
        viewModel.accountStatus.observe(viewLifecycleOwner) { event -> event.getContentIfNotHandled()?.let(::navigate) }
        // Login results published on the activity's view model are passed on to this fragment's
        // view model.
        accountViewModel.loginResult.observe(viewLifecycleOwner, viewModel::handleResult)
    }

    /**
     * The when is exhaustive over LoginNavigation, so a new case must be handled here before this
     * compiles.
     */
    private fun navigate(navigation: LoginNavigation) {
        when (navigation) {
            is LoginNavigation.NavigateToLogin -> findNavController().navigate(
                R.id.action_brameRixFragment_to_loginFragment, bundleOf(KEY_PRE_FILL_EMAIL to navigation.email)
            )
            is LoginNavigation.NavigateToRegistration -> findNavController().navigate(
                R.id.action_brameRixFragment_to_createAccountFragment, bundleOf(KEY_PRE_FILL_EMAIL to navigation.email)
            )
            // Idle does not navigate from this fragment; it asks the activity to show the sign-in
            // destination instead.
            LoginNavigation.Idle -> accountViewModel.postNavigationEvent(LoginDestination.SignInDestination)
        }
    }

    inner class ViewBinderListener : BrameRixViewBinder.Listener {
        override fun onContinue(email: String) = viewModel.fetchAccountStatus(email)

        override fun onNavigateUp() = requireActivity().onBackPressed()
    }

    companion object {
        /**
         * Both the login and the create-account destinations receive the email under this one key,
         * so they must read the same string.
         */
        private const val KEY_PRE_FILL_EMAIL = "INTENT_EXTRA_PRE_FILL_EMAIL"
    }
}
