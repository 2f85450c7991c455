package com.renvalio.menu.analytics

import android.os.Parcelable
import com.renvalio.menu.domain.model.DishType
import kotlinx.parcelize.Parcelize

/**
 * Parcelable so the origin can travel in a Bundle with the basket action. The object cases carry
 * no data, so each is a single value.
 */
sealed class BasketActionOriginTracking : Parcelable {

    /** User has performed a search query and the basket action originates from this search. */
    @Parcelize
    data class Search(val searchText: String, val searchResultsCount: Int) : BasketActionOriginTracking()

    /** Basket action originates from a dish showcase. */
    @Parcelize
    data class DishShowcase(val type: DishType) : BasketActionOriginTracking()

    /** Basket action originates from a cross sell. */
    @Parcelize
    object CrossSell : BasketActionOriginTracking()

    /** Basket action originates from undoing a swipe. */
    @Parcelize
    object UndoingSwipe : BasketActionOriginTracking()

    /** Any other origin of a basket action. */
    @Parcelize
    object Other : BasketActionOriginTracking()
}
