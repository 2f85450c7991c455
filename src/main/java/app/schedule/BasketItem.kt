package app.schedule

/**
 * Sealed, so a `when` over a BasketItem is exhaustive with Product2 and Deal2; adding a subtype
 * breaks every such `when`.
 */
sealed class BasketItem {

    abstract val id: String
    abstract val name: String
    abstract val quantity: Int
    abstract val isComplex: Boolean

    /**
     * Constructor order is id, quantity, name, unlike the abstract members above; positional calls
     * must follow it.
     */
    data class Product2(
            override val id: String,
            override val quantity: Int,
            override val name: String,
            override val isComplex: Boolean,
            val basketProduct: BasketProduct
    ) : BasketItem()

    data class Deal2(
            override val id: String,
            override val quantity: Int,
            override val name: String,
            override val isComplex: Boolean,
            val basketDeal: BasketDeal
    ) : BasketItem()
}
