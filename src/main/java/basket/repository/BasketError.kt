package basket.repository

/**
 * Why a basket call failed, as the menu shows it. The companion's names are those the error
 * mapping uses for the same cases.
 */
sealed class BasketError {
    data class HttpBasketError(val code: Int) : BasketError()
    object TimeoutBasketError : BasketError()
    object NetworkBasketError : BasketError()
    object OfflineBasketError : BasketError()
    object UnavailableBasketError : BasketError()
    object DoesNotDeliverBasketError : BasketError()
    object AreaBasketError : BasketError()
    object UnknownBasketError : BasketError()
    object IgnoredBasketError : BasketError()

    companion object {
        fun HttpError(code: Int): BasketError = HttpBasketError(code)
        val NoConnection: BasketError get() = OfflineBasketError
        val UnknownError: BasketError get() = UnknownBasketError
        val InvalidLocation: BasketError get() = DoesNotDeliverBasketError
        val InvalidCreateBasketRequest: BasketError get() = AreaBasketError
        val OrderItemError: BasketError get() = UnavailableBasketError
        val MaxSizeReached: BasketError get() = HttpBasketError(400)
        val NoBasket: BasketError get() = IgnoredBasketError
    }
}
