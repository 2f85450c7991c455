package app.offers

/** The type names the basket's offers carry in offerType (as the API writes them). */
enum class OfferValueType(val title: String) {
    PERCENT("Percent")
}
