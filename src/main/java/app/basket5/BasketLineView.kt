/*
 * Display contract for a single basket message line, covering name, price, quantity, visibility of
 * the optional marker and a click binding.
 */
package app.basket5

import menu.display.BasketMessage

interface BasketLineView {

    fun setName(name: String)

    fun setPrice(price: String)

    fun setOptionalVisible(visible: Boolean)

    fun setQuantity(quantity: Int)

    fun bindLine(
            item: BasketMessage,
            clickListener: (BasketMessage) -> Unit
    )
}
