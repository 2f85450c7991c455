/*
 * Turns the outcome of a reorder request into a UI action. HTTP failures are sorted by status code
 * into separate failure variants, and any other throwable becomes a connection failure. A
 * successful response becomes navigation to checkout or to the basket, depending on whether any
 * products were unavailable. Error and response mapping both take their order identity from the
 * validated params.
 */
package mapper

import r10.ReorderUiAction
import reorder.ForwardParams
import reorder.ReorderParams
import reorder.ValidatedParams
import app.reorder2.ReorderResponse
import retrofit2.HttpException

class ResultMapper {

    /**
     * Any status code not listed here, such as 402 or 503, falls through to ReorderFailureK.
     */
    private fun errorForStatusCode(statusCode: Int, params: ReorderParams.KnownParams) = when (statusCode) {
        400 -> ReorderUiAction.ReorderFailure.ReorderFailureA(params)
        401 -> ReorderUiAction.ReorderFailure.ReorderFailureC(params)
        403 -> ReorderUiAction.ReorderFailure.ReorderFailureD(params)
        404 -> ReorderUiAction.ReorderFailure.ReorderFailureE(params)
        408 -> ReorderUiAction.ReorderFailure.ReorderFailureF(params)
        412 -> ReorderUiAction.ReorderFailure.ReorderFailureG(params)
        415 -> ReorderUiAction.ReorderFailure.ReorderFailureH(params)
        429 -> ReorderUiAction.ReorderFailure.ReorderFailureI(params)
        500 -> ReorderUiAction.ReorderFailure.ReorderFailureJ(params)
        else -> ReorderUiAction.ReorderFailure.ReorderFailureK(params)
    }

    fun mapError(error: Throwable, params: ValidatedParams.ValidParams): ReorderUiAction.ReorderFailure {
        // Failures carry only the order number and id; the other validated fields are not passed
        // on.
        val knownParams = ReorderParams.KnownParams(params.orderNumber, params.orderId)

        return when (error) {
            is HttpException -> errorForStatusCode(error.code(), knownParams)
            else -> ReorderUiAction.ReorderFailure.ConnectionFailure(knownParams)
        }
    }

    /**
     * This builds a failure with UnspecifiedParams instead of KnownParams, so it needs no input.
     */
    fun empty(): ReorderUiAction.ReorderFailure =
        ReorderUiAction.ReorderFailure.ReorderFailureL(ReorderParams.UnspecifiedParams)

    fun mapResponse(reorderResponse: ReorderResponse, params: ValidatedParams.ValidParams) =
        ForwardParams(
            restaurantSeoName = params.restaurantSeoName,
            basketId = reorderResponse.basketId,
            location = params.locationParams
        ).let {
            when {
                // A single unavailable product id sends the user to the basket: an empty list
                // leads to checkout, and a list with one or more ids leads to the basket.
                reorderResponse.unavailableProductIds.isEmpty() -> ReorderUiAction.ReorderNavigation.NavigateToCheckout(it)
                else -> ReorderUiAction.ReorderNavigation.NavigateToBasket(it)
            }
        }
}
