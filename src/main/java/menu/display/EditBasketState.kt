/*
 * Lists the states of basket editing; the nested sealed Error lets a when branch match all
 * failures together or each kind apart.
 */
package menu.display

import com.renvalio.menu.domain.model.ServiceType

sealed class EditBasketState {
    object Ready : EditBasketState()
    object Unavailable : EditBasketState()
    object Loading : EditBasketState()
    data class DoesNotDeliverToLocation(
        val areaId: String,
        val serviceTypesAvailable: List<ServiceType>
    ) : EditBasketState()

    sealed class Error : EditBasketState() {
        object Unknown : Error()
        /**
         * Holds the HTTP status code of the failure.
         */
        data class Http(val code: Int) : Error()
        object Timeout : Error()
        object Offline : Error()
    }
}
