/*
 * Callbacks for load start, empty and failed loads, and item selection.
 */
package app.orderdetails.help

interface OrderHelpCallbacks {

    fun onLoadStarted()

    fun onLoadEmpty()

    fun onLoadFailed()

    fun onItemSelected(position: Int)
}
