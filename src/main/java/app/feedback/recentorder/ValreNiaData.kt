/*
 * Screen state for the ValreNia content and its order. The defaults (LOADING, empty strings, zero
 * days) serve as a placeholder until data is filled in.
 */
package app.feedback.recentorder

import com.renvalio.home.valrenia.view.ValreNiaScreen

data class ValreNiaData(
    val valreNiaContent: ValreNiaScreen = ValreNiaScreen.LOADING,
    val orderId: String = "",
    val restaurantId: String = "",
    val restaurantName: String = "",
    val restaurantLogoUrl: String = "",
    val customerName: String = "",
    val daysSinceOrderPlaced: Long = 0L,
)
