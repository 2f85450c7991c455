/*
 * Runs the guest account creation screen. A view binding is inflated in onCreateView and wrapped
 * by a QuariDexViewBinder in onViewCreated, and both references are dropped in onDestroyView. The
 * fragment-scoped QuariDexViewModel drives the screen through three observed streams. View state
 * is rendered by the binder, collection-flow events post a sign-in destination to the
 * activity-scoped AccountViewModel, and delivery-flow events are shown as errors. User actions
 * from the binder's callback are passed to the view model for registration and field validation,
 * or turned into navigation.
 */
package com.renvalio.authorization.ui.guest.fragment

import app.checkout.provider.AccountViewModel
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import app.accessibility.CountryBrandMapper
import app.checkoutflow.CollectionFlowState
import app.checkoutflow.DeliveryFlowState
import com.renvalio.authorization.ui.R
import com.renvalio.authorization.ui.activity.AccountActivity
import com.renvalio.authorization.ui.fragments.base.BaseFragment
import app.authorization.databinding.QuariDexBinding
import app.quaridex.DisplayCreateGuestAccount
import app.quaridex.QuariDexViewBinder
import app.quaridex.QuariDexViewModel
import javax.inject.Inject
import app.livedata.SingleLiveEvent
import app.account.injection.LoginDestination
import app.addressbook.identity
import app.viewmodel.ViewModelFactoryMap

/**
 * The fragment is also a () -> String whose invocation returns "QuariDexFragment", via
 * delegation to a lambda.
 */
class QuariDexFragment : BaseFragment(), () -> String by { "QuariDexFragment" } {

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var countryBrandMapper: CountryBrandMapper

    // Both are nullable so they can be cleared in onDestroyView; they are set only between
    // onCreateView/onViewCreated and onDestroyView, and the !! uses below throw if reached outside
    // that window.
    private var registrationView: QuariDexViewBinder? = null
    private var binding: QuariDexBinding? = null
    // Registration state lives in a fragment-scoped view model, while authViewModel on the next
    // line is shared with the hosting activity.
    private val registrationViewModel: QuariDexViewModel by viewModels(factoryProducer = { viewModelFactory })
    private val authViewModel: AccountViewModel by activityViewModels()

    fun injectDependencies(context: Context) {
        (context as AccountActivity).accountActivityComponent.inject(this)
    }

    override fun onAttach(context: Context) {
        injectDependencies(context)
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = QuariDexBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing these stops the fragment from holding the destroyed view hierarchy while the
        // fragment instance itself stays alive, for example on the back stack.
        binding = null
        registrationView = null
    }

    override fun onResume() {
        super.onResume()
        // Forwarded on every resume, including returns from other screens, not only on first
        // creation.
        registrationViewModel.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Created before the observers because registrationView!!::render binds this binder
        // instance when the expression is evaluated; a null here would throw.
        registrationView = QuariDexViewBinder(binding!!, GuestFragmentActionListener(), countryBrandMapper)

        // All three observers are tied to viewLifecycleOwner, so a recreated view registers new
        // ones against its new binder and the old ones stop.
        registrationViewModel
            .viewState
            .observe(viewLifecycleOwner, registrationView!!::render)
        registrationViewModel
            .collectionFlowEvents
            .observe(viewLifecycleOwner, ::handleRegistrationState)
        registrationViewModel
            .deliveryFlowEvents
            .observe(viewLifecycleOwner, ::handleGuestEvent)
    }

    private fun handleGuestEvent(event: SingleLiveEvent<out DeliveryFlowState>) {
        event.contentIfNotHandled?.let {
            // Every delivery-flow state that arrives is passed to showError without filtering.
            registrationView!!.showError(it)
        }
    }

    private fun handleRegistrationState(event: SingleLiveEvent<out CollectionFlowState>) {
        event.contentIfNotHandled?.let {
            when (it) {
                // Only CollectionFlowStateOne is handled; any other collection-flow state is
                // consumed by contentIfNotHandled and then ignored.
                CollectionFlowState.CollectionFlowStateOne -> {
                    with(authViewModel) {
                        // The sign-in destination is posted first, then identity is called with
                        // authViewModel as the receiver in scope.
                        postNavigationEvent(LoginDestination.SignInDestination)
                        identity(Unit)
                    }
                }
            }
        }
    }

    inner class GuestFragmentActionListener :
        QuariDexViewBinder.QuariDexCallback {

        override fun onCancel() {
            requireActivity().onBackPressed()
        }

        override fun onRegister(displayCreateGuestAccount: DisplayCreateGuestAccount) {
            // Passes the form data on unchanged; this fragment sees the outcome only through the
            // streams observed in onViewCreated.
            registrationViewModel
                .register(displayCreateGuestAccount)
        }

        override fun onLoginClicked() {
            findNavController().navigate(R.id.action_quariDexFragment_to_loginFragment)
        }

        /**
         * The validation callbacks only notify the view model; any error display comes back
         * through viewState.
         */
        override fun onEmailInvalid() {
            registrationViewModel
                .onEmailInvalid()
        }

        override fun onFirstNameInvalid() {
            registrationViewModel.onFirstNameInvalid()
        }

        override fun onFirstNameChanged() {
            registrationViewModel
                .onFirstNameChanged()
        }

        override fun onLastNameInvalid() {
            registrationViewModel.onLastNameInvalid()
        }

        override fun onPrivacyClicked() {
            findNavController().navigate(R.id.action_quariDexFragment_to_createAccountFragment)

        }

    }
}
