/*
 * Holds the order help customisation result in LiveData. fetchOrder posts loading, then either
 * asks the API service for the customisation or posts the contact model at once. The service gets
 * this object as navigator, so its callbacks post the outcome. Those callbacks also reset
 * featureEnabled, so after a failure later fetches skip the API.
 */
package app.orderdetails.help

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.features2.OrdersHelpChapiFlags
import app.help.network.GarleRenApiService
import app.helpcentre.presenter.HelpCentreContract
import app.helpcentre.view.HelpCentreNavigator
import app.helpcentre3.Customisation
import resource.Resource
import resource.error
import resource.success

class OrderHelpViewModel(helpCentreConfiguration: HelpCentreContract,
                         garleRenApiService: GarleRenApiService,
                         ordersChapiHelpFeature: OrdersHelpChapiFlags) : ViewModel(), HelpCentreNavigator {

    private val configuration = helpCentreConfiguration
    private val apiService = garleRenApiService
    private val feature = ordersChapiHelpFeature

    val result = MutableLiveData<Resource<Customisation, Throwable>>()

    /**
     * Set once at construction, and true only when both the feature flag and contact permission
     * hold.
     */
    var featureEnabled: Boolean = ordersChapiHelpFeature.isEnabled && helpCentreConfiguration.isContactAllowed
    var trackingEnabled: Boolean = false

    override fun openSupportChat() {
        result.value = error(Exception("Customisation API failed, order details"))
        featureEnabled = false
    }

    override fun navigateToArticle(customisation: Customisation) {
        result.value = success(customisation)
        featureEnabled = customisation.config.isEnabled
    }

    fun fetchOrder(pOrderId: String) {

        result.value = Resource.loading()
        if (featureEnabled) {
            var orderId = pOrderId
            // An empty id falls back to the configuration's order id, or to an empty string when
            // there is no order.
            if(orderId.isEmpty()) {
                orderId = configuration.order?.orderId ?: ""
            }
            apiService.requestCustomisation(null, orderId, trackingEnabled,"OrderDetails",this)
        } else {
            result.value = success(configuration.getContactModel()!!)
        }
    }
}
