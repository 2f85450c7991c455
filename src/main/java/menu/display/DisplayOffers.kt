/*
 * Pairs the offer list with a stamp card entry that may be null.
 */
package menu.display

data class DisplayOffers(
    val offers: List<DisplayOffer>,
    val displayStampCardOffer: Restaurant2?,
)
