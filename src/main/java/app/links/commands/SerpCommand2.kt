package app.links.commands

import app.checkout.di4.SerpLauncher

/**
 * A search command that reads the postcode and the cuisine from the query parameters.
 */
class SerpCommand2(serpDispatcher: SerpLauncher) : SerpCommand(serpDispatcher) {

    internal val postcode by createQueryParam()
    internal val cuisine by createQueryParam()

    /**
     * Cuisine becomes the filter and postcode the search text. Either may be null.
     */
    override val filters: String? get() {
        return cuisine
    }

    override val searchText: String? get() {
        return postcode
    }
}
