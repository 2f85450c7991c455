/*
 * Hosts the account info form screen. On attach it builds an account component from the
 * application's component once and injects the validators, feature flag checker, tracker, keyboard
 * helper and view model factory. Once the view exists, it passes these with the view model to
 * AccountFormController. The view model is created lazily from this fragment's store using the
 * injected factory, so it must not be read before onAttach. Leaving the view hides the keyboard
 * first.
 */
package com.renvalio.account.accountinfo

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.R
import app.dagger.order.FeatureFlagChecker
import javax.inject.Inject
import app.keyboard.KeyboardUtils
import account.ui.AccountFormController
import helpoptions.HelpOptionsNavigator
import validation.EmailValidator
import validation.NameValidator
import validation.PhoneNumberValidator
import app.viewmodel.ViewModelFactoryMap
import accountinfo.AccountInfoViewModel
import uf.AccountComponent
import uf.DaggerAccountComponent
import app.account2.AccountInfoScreenTracker
import app.di5.AppComponent
import app.di5.componentOf

class AccountInfoFragment : BaseAccountFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    internal lateinit var keyboard: KeyboardUtils

    @Inject
    internal lateinit var featureFlagManager: FeatureFlagChecker

    @Inject
    internal lateinit var nameValidator: NameValidator

    @Inject
    internal lateinit var emailValidator: EmailValidator

    @Inject
    internal lateinit var phoneNumberValidator: PhoneNumberValidator

    @Inject
    internal lateinit var accountInfoTracker: AccountInfoScreenTracker

    @Inject
    internal lateinit var variantStringPicker: HelpOptionsNavigator

    /**
     * Lazy, so the factory lambda is only evaluated on first access, which has to come after
     * injection in onAttach.
     */
    private val viewModel: AccountInfoViewModel by createViewModelLazy(
        AccountInfoViewModel::class,
        ViewModelStoreProducer({ this }),
        { viewModelFactory }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponent()
    }

    /**
     * Held for the fragment instance's lifetime, so a second attach skips the build and only
     * injects again.
     */
    private var accountComponent: AccountComponent? = null

    // Builds the account component once, then injects this fragment
    private fun initComponent() {
        if (accountComponent == null) {
            val applicationContext = requireContext().applicationContext
            accountComponent = DaggerAccountComponent.builder()
                .appComponent(applicationContext.componentOf<AppComponent>())
                .build()
        }
        // Runs on every attach, including when the component was already built, so the fields are
        // injected again each time.
        accountComponent?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.global_fragment_account_info, container, false)

    override fun onDestroyView() {
        // Hides the keyboard while the view is still present, before super tears it down.
        keyboard.hideKeyboard(view)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Given viewLifecycleOwner rather than the fragment, which ties it to this view's
        // lifecycle and not the fragment's.
        AccountFormController(
            rootView = view,
            resources = resources,
            emailValidator = emailValidator,
            nameValidator = nameValidator,
            phoneNumberValidator = phoneNumberValidator,
            featureFlagManager = featureFlagManager,
            baseAccountFragment = this,
            viewLifecycleOwner = viewLifecycleOwner,
            accountInfoViewModel = viewModel,
            accountInfoTracker = accountInfoTracker,
            variantStringPicker = variantStringPicker
        )
    }
}
