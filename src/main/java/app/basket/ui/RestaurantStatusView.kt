/*
 * Restaurant availability calls that MenuScreenView inherits, for preorder, open, next-opening and
 * closed states, with matching hide calls.
 */
package app.basket.ui

interface RestaurantStatusView {
    fun showPreorderState()
    fun showAvailableNow()
    fun showOpenState()
    fun showNextOpening(nextOpening: String)
    fun showClosedMessage(message: String)
    fun showPreorderDate(date: String)
    fun hideNextOpening()
    fun hideAvailableNow()
    fun hideClosedMessage()
}
