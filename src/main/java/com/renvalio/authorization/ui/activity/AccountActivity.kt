/*
 * Hosts the account screens in a navigation host and returns a result to whoever launched it.
 * onCreate builds and injects the DI component before anything else, lays out the nav host, and
 * routes the launch intent into the nav graph through the resolver. It then stores any pending
 * intent on the view model and waits for its navigation events. The first destination the view
 * model emits sets the activity result and finishes the activity. The class also works as a String
 * supplier that returns its log tag.
 */
package com.renvalio.authorization.ui.activity

import app.checkout.provider.AccountViewModel
import app.account.injection.IntentNavigationResolver
import app.account.injection.LoginDestination
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.Navigation
import app.di5.AppComponent
import app.di5.componentOf
import app.auth.di2.AuthComponent
import app.auth.di2.AuthUiComponent
import com.renvalio.authorization.ui.R
import com.renvalio.widget.BundleEventListener
import app.crashlog.logDebug
import app.dagger.order.FeatureFlagChecker
import app.features2.GlobalRegistrationFlags
import javax.inject.Inject
import app.feature.login.AccountNewLoginFeature
import app.viewmodel.ViewModelFactoryMap

/**
 * As a function type () -> String, the activity can be passed wherever a tag supplier is expected;
 * invoke returns the tag.
 */
class AccountActivity : AppCompatActivity(), BundleEventListener, () -> String {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    /**
     * Set only by initInjection. Reading it, or the getter below, before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var accountComponent: AuthUiComponent
    val accountActivityComponent: AuthUiComponent get() = accountComponent

    private val tagSupplier = { "AccountActivity" }

    @Inject
    lateinit var globalRegistrationFlags: GlobalRegistrationFlags

    @Inject
    lateinit var featureFlagChecker: FeatureFlagChecker

    @Inject
    lateinit var accountNewLoginFeature: AccountNewLoginFeature

    /**
     * Created lazily, so the injected factory is first read at the first use of viewModel, after
     * initInjection in onCreate.
     */
    private val viewModel by viewModels<AccountViewModel> { viewModelFactory }

    @Inject
    lateinit var intentNavigationResolver: IntentNavigationResolver

    override fun invoke(): String {
        return tagSupplier.invoke()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwards every activity result to the view model, which decides from the request code
        // what to do with it.
        viewModel.handleActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so injected fields and the component are ready before the
        // framework recreates any saved fragments.
        initInjection()

        super.onCreate(savedInstanceState)
        setContentView(R.layout.global_activity_account)

        // The nav controller can only be found once setContentView has added the nav host view.
        setupNavController()

        // handleIntent runs first because it may add an extra to the intent before navigation is
        // resolved. The pending intent is read afterwards.
        handleIntent(intent)
        setPendingIntent(intent)
        // The observer is tied to the activity lifecycle, so events are only delivered while the
        // activity is started.
        viewModel.navigationEvents.observe(this) { result: LoginDestination -> handleResult(result) }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // Only navigation is resolved again for a new intent. The pending intent stored from the
        // launch intent stays as it was.
        if (intent != null) handleIntent(intent)
    }

    private fun setupNavController() {
        Navigation.findNavController(
            this,
            R.id.nav_host_fragment
        ).addOnDestinationChangedListener(::onDestinationChanged)
    }

    private fun onDestinationChanged(controller: NavController, destination: NavDestination, bundle: Bundle?) {
        // Logs the destination only. Destination ids not listed here fall through and do nothing.
        when (destination.id) {
            R.id.loginFragment -> logDebug { "loginFragment showing" }
            R.id.resetPasswordFragment -> logDebug { "ResetPasswordFragment showing" }
            R.id.forgotPasswordFragment -> logDebug { "ForgotPasswordFragment showing" }
            R.id.createAccountFragment -> logDebug { "CreateAccountFragment showing" }
            R.id.challengeFragment -> logDebug { "ChallengeFragment showing" }
            R.id.quariDexFragment -> logDebug { "QuariDexFragment showing" }
            R.id.resetPasswordEmailSentFragment -> logDebug { "ResetPasswordEmailSentFragment showing" }
            R.id.resetPasswordExpiredFragment -> logDebug { "ResetPasswordExpiredFragment showing" }
            R.id.resetPasswordSuccessFragment -> logDebug { "ResetPasswordSuccessFragment showing" }
            R.id.brameRixFragment -> logDebug { "BrameRixFragment showing" }
        }
    }

    private fun initInjection() {
        // Builds the component once per activity instance, but injects the fields on every call.
        if (!::accountComponent.isInitialized) {
            val component = AuthComponent.create()
            accountComponent = component
                .setActivity(this)
                .setDependencies(componentOf<AppComponent>(application))
                .build()
        }
        accountComponent.injectAccountActivity(this)
    }

    private fun handleResult(destination: LoginDestination) {
        // SignIn launches the stored pending intent, if there is one, and reports RESULT_OK.
        // SignUp reports RESULT_CANCELED. Any other destination sets no result, so the caller
        // receives the default RESULT_CANCELED.
        when (destination) {
            is LoginDestination.SignInDestination -> {
                if (viewModel.intent != null) {
                    viewModel.intent?.let { startActivity(it) }
                }
                setResult(Activity.RESULT_OK)
            }
            is LoginDestination.SignUpDestination -> setResult(Activity.RESULT_CANCELED)
            else -> {
            }
        }
        // Every destination ends the activity, so at most one navigation event is acted on.
        finish()
    }

    private fun setPendingIntent(intent: Intent) {
        // getParcelableExtra returns null when the extra is absent, which leaves viewModel.intent
        // null and makes SignIn only set the result.
        viewModel.intent = intent.getParcelableExtra(KEY_PENDING_INTENT)
    }

    private fun handleIntent(intent: Intent) {
        // With the new login, a plain log in starts at the email-first step
        if (intent.extras == null && accountNewLoginFeature.isEnabled()) intent.putExtra("key.adaptive.login", true)
        // putExtra changes the activity's own intent. For example, with no extras and the feature
        // enabled, the resolver sees key.adaptive.login=true and getIntent() keeps that flag.
        intentNavigationResolver.resolve(intent, Navigation.findNavController(this, R.id.nav_host_fragment))
    }

    companion object {
        /**
         * Extra key under which the launcher passes an intent to start after a successful sign-in.
         */
        private const val KEY_PENDING_INTENT = "key.redirect.intent"
    }
}
