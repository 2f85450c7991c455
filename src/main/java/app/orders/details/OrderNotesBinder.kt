/*
 * Passes an order's note text to the view only when it is non-empty; empty notes leave the view as
 * it was.
 */
package app.orders.details

import app.basket.model.Order
import com.renvalio.orders.ui.orderdetails.widget.OrderNotesView

class OrderNotesBinder {

    fun bindOrderNotes(order: Order, view: OrderNotesView) {
        order.information.notes.text.also {
            if (it.isNotEmpty()) {
                view.setNotes(it)
            }
        }
    }
}
