/*
 * Reads reorder inputs from the launching Activity's intent. Location parameters come from a
 * parcelable extra, and four ids come from query parameters of the intent's data URI. Each read
 * gives null when the extras, URI or key is missing. It also builds the reorder use case and the
 * validated parameter set from these values.
 */
package app.reorder3

import android.app.Activity
import app.reorder4.ReorderUseCase
import basket.repository.BasketCache
import com.renvalio.dispatcher.Dispatcher.Reorder.LocationParams
import order.reorder.ReorderRepository
import reorder.ValidatedParams

public object ReorderIntentReader {
    public fun locationParams(activity: Activity): LocationParams? =
        activity.intent.extras?.getParcelable("com.renvalio.app.extras.LOCATION_PARAMS")

    public fun createBasketStore(repository: ReorderRepository, basketCache: BasketCache): ReorderUseCase =
        ReorderUseCase(repository, basketCache)

    /**
     * For a data URI ending in ?orderId=42 this returns "42". A URI without that parameter gives
     * null.
     */
    public fun orderId(activity: Activity): String? =
        activity.intent.data?.getQueryParameter("orderId")

    public fun friendlyOrderId(activity: Activity): String? =
        activity.intent.data?.getQueryParameter("friendlyOrderId")

    public fun restaurantId(activity: Activity): String? =
        activity.intent.data?.getQueryParameter("restaurantId")

    public fun restaurantSeoName(activity: Activity): String? =
        activity.intent.data?.getQueryParameter("restaurantSeoName")

    /**
     * ValidatedParams.create takes its arguments in a different order from this signature:
     * restaurantId first, then friendlyOrderId, orderId, restaurantSeoName and locationParams.
     */
    public fun createValidatedParams(
        orderId: String?,
        friendlyOrderId: String?,
        restaurantId: String?,
        restaurantSeoName: String?,
        locationParams: LocationParams?
    ): ValidatedParams =
        ValidatedParams.create(restaurantId, friendlyOrderId, orderId, restaurantSeoName, locationParams)
}
