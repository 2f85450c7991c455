/*
 * Shows social sign-in buttons for the providers the login view model offers and starts that
 * provider's flow when one is tapped. Results become snackbars, or a social login on the
 * activity-scoped account view model. A feature flag picks the layout. The login view model is
 * also activity-scoped. Status updates go to the parent fragment, which onAttach requires to be a
 * LoginEventListener. Activity results are forwarded back to the login view model.
 */
package com.renvalio.authorization.ui.social

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.Group
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.google.android.material.snackbar.Snackbar
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import app.auth.social.SocialLoginViewModel
import app.checkout.provider.AccountViewModel
import app.feature.login.AccountNewLoginFeature
import app.singleton.provider.AuthCompletion
import app.social.injection.LoginEventListener
import app.social.injection.SocialButtonsTag
import app.viewmodel.ViewModelFactoryMap
import app.crashlog.AppLog
import app.livedata.SingleLiveEvent
import auth.login.LoginDelegate
import auth.login.LoginResult
import auth.login.SocialProvider
import javax.inject.Inject
import kotlinx.coroutines.launch

class SocialButtonsFragment : BaseFragment() {
    /**
     * The owner lambda scopes this view model to the activity, and the injected factory builds it.
     */
    private val loginViewModel: SocialLoginViewModel by viewModels({ requireActivity() }) { viewModelFactory }
    private val socialViewModel: AccountViewModel by activityViewModels()

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var newLoginFeature: AccountNewLoginFeature

    /**
     * Only these two providers can get buttons; any other provider in the view model's map is
     * ignored.
     */
    private val providerButtonIds = mapOf(
        SocialProvider.FACEBOOK to R.id.buttonFacebook,
        SocialProvider.GOOGLE to R.id.buttonGoogle
    )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Reading the injected flag here relies on injection having run in onAttach.
        val layoutId = when (newLoginFeature.isEnabled) {
            true -> R.layout.global_social_buttons
            false -> R.layout.legacy_social_buttons
        }
        return inflater.inflate(layoutId, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // All three observers follow the view lifecycle, so they stop when the view is destroyed.
        loginViewModel.loginResult.observe(viewLifecycleOwner) { handleLoginState(view, it) }
        loginViewModel.providers.observe(viewLifecycleOwner) { updateButtons(view, it) }
        loginViewModel.status.observe(viewLifecycleOwner) { notifyHost(it) }
    }

    private fun updateButtons(view: View, providers: Map<SocialProvider, LoginDelegate>) {
        // The divider is shown as soon as one matching button exists and is never hidden here;
        // with no match it keeps the layout's default.
        val divider = view.findViewById<Group>(R.id.divider)
        providerButtonIds.forEach { (key, buttonId) ->
            if (providers.containsKey(key)) {
                view.findViewById<View>(buttonId)?.let {
                    // getValue cannot throw because containsKey was checked for this key. Example:
                    // providers {GOOGLE → d} shows the Google button wired to d and hides the
                    // Facebook button.
                    it.setOnClickListener { startLogin(providers.getValue(key)) }
                    it.isVisible = true
                    divider.isVisible = true
                    AppLog.logTagged(SocialButtonsTag.tag(), "Social Provider Enabled", "type: $key")
                }
            } else {
                view.findViewById<View>(buttonId)?.isGone = true
            }
        }
    }

    private fun notifyHost(authCompletion: AuthCompletion) {
        // The cast holds because onAttach rejects any parent that is not a LoginEventListener.
        val host = parentFragment as LoginEventListener
        host.onLoginEvent(authCompletion)
    }

    private fun startLogin(delegate: LoginDelegate) {
        loginViewModel.connectToSocialLoginProvider(this, delegate)
    }

    private fun handleLoginState(view: View, loginResult: SingleLiveEvent<out LoginResult>?) {
        // Only non-null content from getContentIfNotHandled is handled; a null event does nothing.
        loginResult?.getContentIfNotHandled()?.let {
            // Cancelled shows the same snackbar as Error but is not logged.
            when (it) {
                is LoginResult.Success -> {
                    AppLog.logTagged(SocialButtonsTag.tag(), "Social Provider Connected", "type: ${it.type}")
                    socialViewModel.socialLogin(it)
                }
                is LoginResult.Error -> {
                    showConnectionError(view, it)
                    AppLog.logTagged(SocialButtonsTag.tag(), "Connection Error", "type: ${it.type}, error: ${it.error}")
                }
                is LoginResult.NeedsEmailPermission -> showEmailError(view, it)
                is LoginResult.Cancelled -> showConnectionError(view, it)
            }
        }
    }

    private fun showConnectionError(view: View, loginResult: LoginResult) {
        // Launched in the view lifecycle scope, so it does not run after the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val errorResId = when (loginResult.type) {
                SocialProvider.FACEBOOK -> R.string.auth_social_facebook_error_login
                SocialProvider.GOOGLE -> R.string.auth_social_google_error_login
            }
            Snackbar.make(view, errorResId, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun showEmailError(view: View, loginResult: LoginResult) {
        viewLifecycleOwner.lifecycleScope.launch {
            when (loginResult.type) {
                SocialProvider.FACEBOOK -> Snackbar.make(view, R.string.auth_snackbar_facebook_no_email_error, Snackbar.LENGTH_LONG).show()
                // A Google result needing email permission shows nothing but is still logged
                // below.
                SocialProvider.GOOGLE -> Unit
            }
            AppLog.logTagged(SocialButtonsTag.tag(), "Social Provider Need Email", "type: ${loginResult.type}")
        }
    }

    // region Dependency Injection

    override fun inject(context: Context) {
        (context as AccountActivity).accountComponent.inject(this)
    }

    // endregion

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The result is logged and then forwarded to the login view model, which began the
        // provider flow in startLogin.
        super.onActivityResult(requestCode, resultCode, data)
        AppLog.logTagged(SocialButtonsTag.tag(), "On Social Provider Activity Result", "data: $data")
        loginViewModel.onActivityResult(requestCode, resultCode, data)
    }

    override fun onAttach(context: Context) {
        // Injection comes before super.onAttach, so viewModelFactory and newLoginFeature are set
        // before any view model or view is created.
        inject(context)
        super.onAttach(context)
        // This fails fast at attach time when there is no parent fragment or the parent has the
        // wrong type, instead of failing later in notifyHost.
        if (parentFragment !is LoginEventListener) {
            throw IllegalArgumentException("The parent should be a host so it can display loading states")
        }
    }
}
