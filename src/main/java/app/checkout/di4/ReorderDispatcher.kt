package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.renvalio.dispatcher.Dispatcher

class ReorderDispatcher : Dispatcher.Reorder {
    override fun reorder(
        context: Context,
        orderId: String,
        friendlyOrderId: String,
        restaurantId: String,
        restaurantSeoName: String,
        isReorderTile: Boolean,
        params: Dispatcher.Reorder.LocationParams?
    ) {
    context.startActivity(createReorderIntent(context, orderId, friendlyOrderId, restaurantId, restaurantSeoName, isReorderTile, params))
}

    /**
     * No launch flags are set; params may be null and is put as is under EXTRA_LOCATION_PARAMS.
     */
    private fun createReorderIntent(
        context: Context,
        orderId: String,
        friendlyOrderId: String,
        restaurantId: String,
        restaurantSeoName: String,
        isReorderTile: Boolean,
        params: Dispatcher.Reorder.LocationParams?
    ): Intent = Intent(Intent.ACTION_VIEW, buildReorderUri(orderId, friendlyOrderId, restaurantId, restaurantSeoName))
        .apply {
            setPackage(context.packageName)
            putExtra(EXTRA_REORDER_TILE, isReorderTile)
            putExtra(EXTRA_LOCATION_PARAMS, params)
        }

    private fun buildReorderUri(
        orderId: String,
        friendlyOrderId: String,
        restaurantId: String,
        restaurantSeoName: String
    ): Uri = Uri.Builder()
        .scheme(SCHEME)
        .authority(AUTHORITY_REORDER)
        .appendQueryParameter("orderId", orderId)
        .appendQueryParameter("friendlyOrderId", friendlyOrderId)
        .appendQueryParameter("restaurantId", restaurantId)
        .appendQueryParameter("restaurantSeoName", restaurantSeoName)
        .build()

    companion object {
        private const val SCHEME = "dispatcher"
        private const val AUTHORITY_REORDER = "reorder"
        const val EXTRA_REORDER_TILE = "com.renvalio.app.extras.REORDER_TILE"
        const val EXTRA_LOCATION_PARAMS = "com.renvalio.app.extras.LOCATION_PARAMS"
    }
}
