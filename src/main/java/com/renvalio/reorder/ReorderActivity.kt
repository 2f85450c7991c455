/*
 * Runs the reorder screen. On creation it inflates the layout, builds or reuses a Dagger component
 * to fill the injected fields, and then observes the view model's state. Each state goes to the
 * injected presenter, which calls back into the view methods here. Those callbacks show or hide
 * the progress container, show a toast, or start either the restaurant reorder flow or the order
 * screen. The view model is built lazily from the injected factory, so nothing may read it before
 * injection.
 */
package com.renvalio.reorder

import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import app.config.Country
import app.di5.AppComponent
import databinding.ReorderActivityBinding
import app.checkout.di4.OrdersDispatcher
import app.checkout.di4.RestaurantDispatcher2 as RestaurantDispatcher
import app.config2.CountryEnvironment
import injection.DaggerReorderComponent
import app.reorder3.ReorderComponent
import javax.inject.Inject
import reorder.ForwardParams
import reorder.ReorderParams
import r10.ReorderUiPresenter
import r10.ReorderView
import app.reorder.ReorderScreenViewModel
import app.viewmodel.ViewModelFactoryMap

class ReorderActivity : AppCompatActivity(), ReorderView {
    /**
     * The view model is created on first access, and this lambda reads the lateinit factory, so
     * first access before inject() throws.
     */
    private val viewModel: ReorderScreenViewModel by viewModels {
        this.viewModelFactory
    }

    @Inject
    lateinit var uiPresenter: ReorderUiPresenter

    private lateinit var binding: ReorderActivityBinding

    @Inject
    lateinit var viewModelFactory: ViewModelFactoryMap

    @Inject
    lateinit var ordersDispatcher: OrdersDispatcher

    @Inject
    lateinit var countryCode: Country

    @Inject
    lateinit var environment: CountryEnvironment

    @Inject
    lateinit var menuDispatcher: RestaurantDispatcher

    /**
     * Kept so that a repeated inject() call reuses the built component instead of building a new
     * one.
     */
    private var component: ReorderComponent? = null

    private fun inject() {
        if (component == null) {
            component = DaggerReorderComponent
                    .builder()
                    .appComponent(AppComponent.get())
                    .activity(this)
                    .reorderView(this)
                    .build()
        }

        // The non-null assertion cannot fail, because the block above assigns the component
        // whenever it is null.
        component!!.inject(this)
    }

    private fun observeViewModel() {
        // With this activity as lifecycle owner, states arrive only while the activity is started,
        // and the observer is removed on destroy.
        viewModel.liveState.observe(this, Observer {
            uiPresenter.handleAction(it)
        })
    }

    /**
     * Hides the progress container; reload() below makes it visible again.
     */
    override fun resetState() {
        binding.reorderProgressContainer.visibility = View.GONE
    }

    override fun reload() {
        binding.reorderProgressContainer.visibility = View.VISIBLE
    }

    override fun showMessage(messageId: Int) {
        Toast.makeText(this, messageId, Toast.LENGTH_LONG).show()
    }

    override fun navigateTo(navigation: ForwardParams) {
        menuDispatcher.startReorder(this, navigation.restaurantSeoName,
                navigation.basketId, navigation.locationParams)
    }

    override fun showPaymentError(navigation: ReorderParams.KnownParams) {
        // The dispatcher only builds the intent from the order number, the order id as text, and
        // the injected country and environment; the activity starts it below.
        val intent = ordersDispatcher.openOrderWithOptions(this, navigation.orderNumber,
                navigation.orderId.toString(), countryCode, environment,
                false, false)

        startActivity(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ReorderActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Injection must precede observeViewModel, which reads viewModel (needs viewModelFactory)
        // and forwards each state to uiPresenter.
        inject()
        observeViewModel()
    }
}
