/*
 * Receives the formatted offer texts each time the presenter rebuilds them.
 */
package app.offerdetails

interface OfferListListener {
    fun onOffersChanged(offers: List<String>)
}
