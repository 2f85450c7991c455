/*
 * Builds CustomerDetailsViewModel instances through the ViewModelCreator interface. The factory is
 * constructed once with every dependency the view model needs. Each create call pairs a fresh
 * SavedStateHandle with those same held instances, so repositories, caches and loggers are shared
 * across every view model it produces rather than rebuilt.
 */
package app.checkout.ui

import androidx.lifecycle.SavedStateHandle
import app.auth.SessionProvider
import app.checkout.CheckoutFeatureFlags
import app.checkout.tracking.CheckoutLogger
import app.checkout.tracking2.CheckoutTracker
import app.config.Country
import app.consumer.repository.ConsumerRepository
import app.viewmodel.ViewModelCreator
import basket.repository.BasketCache
import basket.repository.BasketRepository
import checkout.address.AddressSelector
import checkout.customerdetails.mapper.DisplayCustomerDetailsErrorMapper
import checkout.customerdetails.mapper.DisplayCustomerDetailsMapper
import checkout.location.LocationResolutionUseCase
import checkout.repository.CheckoutRepository
import com.renvalio.dispatcher.CheckoutDispatcher
import googlepay.GooglePayHelper

/**
 * Holds the dependencies only; nothing is created until create is called.
 */
class CustomerDetailsViewModelFactory(
    private val basketRepository: BasketRepository,
    private val checkoutRepository: CheckoutRepository,
    private val consumerRepository: ConsumerRepository,
    private val checkoutDispatcherData: CheckoutDispatcher.DispatcherData,
    private val nativeCheckoutFeatures: CheckoutFeatureFlags,
    private val displayCustomerDetailsMapper: DisplayCustomerDetailsMapper,
    private val bestAddressPicker: AddressSelector,
    private val locationResolutionUseCase: LocationResolutionUseCase,
    private val googlePayPaymentsUtil: GooglePayHelper,
    private val displayCustomerDetailsErrorMapper: DisplayCustomerDetailsErrorMapper,
    private val authStateProvider: SessionProvider,
    private val customerDetailsEventLogger: CheckoutTracker,
    private val checkoutLogger: CheckoutLogger,
    private val basketCache: BasketCache,
    private val countryCode: Country
) : ViewModelCreator<CustomerDetailsViewModel> {

    /**
     * Arguments are positional and follow the view model's constructor order, which differs from
     * this class's property order (the display mapper comes before the dispatcher data here). When
     * adding or reordering a dependency, match the view model's parameter list, not this
     * constructor.
     */
    override fun create(savedStateHandle: SavedStateHandle): CustomerDetailsViewModel {
        return CustomerDetailsViewModel(
            savedStateHandle,
            basketRepository,
            checkoutRepository,
            consumerRepository,
            displayCustomerDetailsMapper,
            checkoutDispatcherData,
            nativeCheckoutFeatures,
            bestAddressPicker,
            locationResolutionUseCase,
            googlePayPaymentsUtil,
            displayCustomerDetailsErrorMapper,
            authStateProvider,
            customerDetailsEventLogger,
            checkoutLogger,
            basketCache,
            countryCode
        )
    }
}
