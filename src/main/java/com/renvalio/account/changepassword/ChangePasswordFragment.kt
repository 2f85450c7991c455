/*
 * Hosts the change password screen. Its account component comes from managedComponent with
 * ManagedComponentFactory instead of a hand-built nullable field, and it is injected in onAttach.
 * After the view is created, the injected validator, country, tracker and the lazily created view
 * model go to ChangePasswordView. The keyboard is hidden when the view is destroyed.
 */
package com.renvalio.account.changepassword

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.createViewModelLazy
import app.config.Country
import com.renvalio.account.BaseAccountFragment
import com.renvalio.account.R
import javax.inject.Inject
import app.keyboard.KeyboardUtils
import app.viewmodel.ViewModelFactoryMap
import rf.ChangePasswordView
import auth.password.PasswordValidator
import app.session2.ChangePasswordViewModel
import uf.AccountComponent
import app.account2.ChangePasswordScreenTracker
import core.managedComponent

class ChangePasswordFragment : BaseAccountFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var validator: PasswordValidator

    @Inject
    lateinit var keyboard: KeyboardUtils

    @Inject
    lateinit var countryCode: Country

    @Inject
    internal lateinit var changePasswordTracker: ChangePasswordScreenTracker

    private val viewModel: ChangePasswordViewModel by createViewModelLazy(
        ChangePasswordViewModel::class,
        ViewModelStoreProducer({ this }),
        { viewModelFactory }
    )

    /**
     * Delegated property whose factory receives this fragment and needs its context, so it must
     * first be read once the fragment is attached, as onAttach does.
     */
    private val accountComponent: AccountComponent by managedComponent(ManagedComponentFactory)

    override fun onAttach(context: Context) {
        super.onAttach(context)
        accountComponent.inject(this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        inflater.inflate(R.layout.global_fragment_change_password, container, false)

    override fun onDestroyView() {
        keyboard.hideKeyboard(view)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // countryCode is passed in its toString() form, and the fragment itself is passed as
        // fragmentManager.
        ChangePasswordView(
            changePasswordFragmentRootView = view,
            resources = resources,
            countryCode = countryCode.toString(),
            fragmentManager = this,
            passwordValidator = validator,
            lifecycleOwner = viewLifecycleOwner,
            viewModel = viewModel,
            changePasswordTracker = changePasswordTracker
        )
    }
}
