/*
 * Keeps the current basket's details in a private SharedPreferences file and reads them back on
 * demand: store() and update() write to it, cachedBasket() and its two aliases read from it, and
 * clear() erases it. Reads also consult the CheckoutStore, so the service type can come from the
 * loaded basket rather than the file. clear() also resets that store, so both sources go blank
 * together.
 */
package basket.repository

import android.content.Context
import app.checkout.state.CheckoutState
import app.checkout.state.CheckoutStore

/**
 * Remembers which basket the user is filling (id, restaurant, menu group, conversation) across
 * screens and restarts. The service type is that of the loaded basket.
 */
class BasketCache(context: Context, private val checkoutStore: CheckoutStore) {

    /**
     * Every field may be null. serviceType() turns a missing service type into an empty string for
     * callers that need a non-null value.
     */
    data class CachedBasket(
        val basketId: String?,
        val restaurantSeoName: String?,
        val menuGroupId: String?,
        val conversationId: String?,
        val serviceType: String?
    ) {
        fun serviceType(): String = serviceType.orEmpty()
        fun restaurantSeoName(): String? = restaurantSeoName
    }

    private val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    val basket: CachedBasket
        get() = cachedBasket()

    fun basket(): CachedBasket = cachedBasket()

    /**
     * Each read builds a new snapshot. The service type comes from the checkout store's loaded
     * basket only when that basket's id equals the stored id. Example: stored id "b1" with a
     * loaded basket "b1" of type "delivery" gives "delivery". If the loaded basket is "b2", or the
     * state is not Loaded, the stored service type is used, and it may be null.
     */
    fun cachedBasket(): CachedBasket {
        val basketId = prefs.getString(KEY_BASKET_ID, null)
        val loaded = (checkoutStore.state.value as? CheckoutState.Loaded)?.basket
        return CachedBasket(
            basketId = basketId,
            restaurantSeoName = prefs.getString(KEY_SEO_NAME, null),
            menuGroupId = prefs.getString(KEY_MENU_GROUP_ID, null),
            conversationId = prefs.getString(KEY_CONVERSATION_ID, null),
            serviceType = loaded?.takeIf { it.basketId == basketId }?.serviceType ?: prefs.getString(KEY_SERVICE_TYPE, null)
        )
    }

    /**
     * apply() updates the in-memory preferences at once and writes to disk in the background, so a
     * cachedBasket() right after this already sees these values.
     */
    fun store(basketId: String, restaurantSeoName: String, conversationId: String, menuGroupId: String) {
        prefs.edit()
            .putString(KEY_BASKET_ID, basketId)
            .putString(KEY_SEO_NAME, restaurantSeoName)
            .putString(KEY_CONVERSATION_ID, conversationId)
            .putString(KEY_MENU_GROUP_ID, menuGroupId)
            .apply()
    }

    /**
     * Remembers a basket made elsewhere (a reorder): its id, restaurant, menu and service type.
     */
    fun update(basketId: String, storeSeoName: String, fulfilmentType: String, storeId: String) {
        prefs.edit()
            .putString(KEY_BASKET_ID, basketId)
            .putString(KEY_SEO_NAME, storeSeoName)
            .putString(KEY_MENU_GROUP_ID, storeId)
            .putString(KEY_SERVICE_TYPE, fulfilmentType)
            .apply()
    }

    /**
     * Removes every key in the file and resets the checkout store, so the next read has no loaded
     * basket to take the service type from.
     */
    fun clear() {
        prefs.edit().clear().apply()
        checkoutStore.setState(CheckoutState.Empty)
    }

    private companion object {
        const val PREFS_NAME = "basket_cache"
        const val KEY_BASKET_ID = "basket_id"
        const val KEY_SEO_NAME = "restaurant_seo_name"
        const val KEY_CONVERSATION_ID = "conversation_id"
        const val KEY_MENU_GROUP_ID = "menu_group_id"
        const val KEY_SERVICE_TYPE = "service_type"
    }
}
