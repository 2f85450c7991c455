/*
 * Turns recommendation and basket failures into the EditBasketState the basket editing screen
 * should show. Callers pass the error plus context (whether a load is in progress, the area id and
 * the available service types) and get a state back. For basket errors, a null result means the
 * mapper produces no new state for that error. Area-related failures reuse the area id and service
 * types to build a DoesNotDeliverToLocation state.
 */
package menu.mapper

import basket.repository.BasketError
import com.renvalio.menu.domain.model.ServiceType
import menu.display.EditBasketState
import menu.repository.RecommendationsError

internal class MenuErrorMapper {

    fun mapMenuError(
        menuError: RecommendationsError,
    ): EditBasketState =
        when (menuError) {
            is RecommendationsError.HttpError ->
                EditBasketState.Error.Http(menuError.code)

            is RecommendationsError.UnknownError ->
                EditBasketState.Error.Unknown

            is RecommendationsError.NetworkError ->
                EditBasketState.Error.Offline
        }

    /**
     * The loading flag only matters for the HTTP, timeout, network and offline cases. For example,
     * an HttpBasketError with code 500 gives Error.Http(500) when loading is false and Loading
     * when it is true. A timeout while loading gives Ready. A network error gives null when not
     * loading.
     */
    fun mapBasketError(
        basketError: BasketError,
        loading: Boolean,
        areaId: String,
        serviceTypesAvailable: List<ServiceType>,
    ): EditBasketState? =
        when (basketError) {

            is BasketError.HttpBasketError ->
                if (loading) EditBasketState.Loading else EditBasketState.Error.Http(basketError.code)

            is BasketError.TimeoutBasketError ->
                if (loading) EditBasketState.Ready else EditBasketState.Error.Timeout

            is BasketError.NetworkBasketError ->
                if (loading) EditBasketState.Loading else null

            is BasketError.OfflineBasketError ->
                if (loading) EditBasketState.Loading else EditBasketState.Error.Offline

            // Unavailable, does-not-deliver, unknown and ignored errors map the same way whatever
            // the loading flag is.
            BasketError.UnavailableBasketError ->
                EditBasketState.Unavailable

            BasketError.DoesNotDeliverBasketError ->
                EditBasketState.DoesNotDeliverToLocation(areaId, serviceTypesAvailable)

            is BasketError.AreaBasketError ->
                areaOrEmpty(areaId, serviceTypesAvailable)

            BasketError.UnknownBasketError ->
                EditBasketState.Error.Unknown

            BasketError.IgnoredBasketError ->
                null
        }

    /**
     * A blank areaId, such as one made only of spaces, gives DoesNotDeliverToLocation carrying
     * that id. Any non-blank id gives Loading.
     */
    private fun areaOrEmpty(areaId: String, serviceTypesAvailable: List<ServiceType>) =
        if (areaId.isBlank()) EditBasketState.DoesNotDeliverToLocation(
            areaId,
            serviceTypesAvailable
        )
        else EditBasketState.Loading
}
