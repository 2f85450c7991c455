/*
 * Hosts the account credit screen: on attach it builds an account component from the application's
 * component and injects its fields, then it inflates the layout and hands the view, the injected
 * helpers and the view model to AccountCreditView. Injection must happen in onAttach before the
 * view model is first read, because the lazy view model needs viewModelFactory. On view teardown
 * it hides the keyboard before the view goes away.
 */
package com.renvalio.account.accountcredit

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import app.config.AppConfiguration
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.R
import javax.inject.Inject
import app.keyboard.KeyboardUtils
import account.credit.AccountCreditView
import app.provider2.AccountCreditViewModel
import app.viewmodel.ViewModelFactoryMap
import uf.AccountComponent
import uf.DaggerAccountComponent
import money.MoneyFormatter
import app.account2.ApplyCreditScreenTracker
import app.di5.AppComponent
import app.di5.componentOf

class AccountCreditFragment : BaseAccountFragment() {

    @Inject
    internal lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    internal lateinit var keyboard: KeyboardUtils

    @Inject
    internal lateinit var moneyFormatter: MoneyFormatter

    @Inject
    internal lateinit var appConfiguration: AppConfiguration

    @Inject
    internal lateinit var accountCreditTracker: ApplyCreditScreenTracker

    /**
     * Resolved on first access against this fragment's own store; reading it before onAttach has
     * run the injection would touch an uninitialised lateinit viewModelFactory.
     */
    private val viewModel: AccountCreditViewModel by createViewModelLazy(
        AccountCreditViewModel::class,
        ViewModelStoreProducer({ this }),
        { viewModelFactory }
    )

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initComponent()
    }

    /**
     * Null until the first attach and kept afterwards, so a re-attached instance reuses it rather
     * than building a new one.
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
        accountComponent?.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.global_fragment_account_credit, container, false)

    override fun onDestroyView() {
        // Called before super, while the view is still present.
        keyboard.hideKeyboard(view)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The result is not stored; only the construction is needed here.
        AccountCreditView(
            rootView = view,
            resources = resources,
            appConfiguration = appConfiguration,
            moneyFormatter = moneyFormatter,
            viewLifecycleOwner = viewLifecycleOwner,
            viewModel = viewModel,
            baseAccountFragment = this,
            accountCreditTracker = accountCreditTracker
        )
    }
}
