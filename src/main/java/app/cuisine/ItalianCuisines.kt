/*
 * Supplies a fixed set of 20 lowercase cuisine slugs in Italian, such as "senza-glutine", through
 * the CuisineProvider contract.
 */
package app.cuisine

import app.serp.CuisineProvider

class ItalianCuisines : CuisineProvider {
    /**
     * This is a getter, so each read builds a new list, in the order written.
     */
    override val cuisines: List<String> get() {
        return listOf(
            "pizza",
            "cinese",
            "giapponese",
            "hamburger",
            "panini",
            "kebab",
            "indiano",
            "pollo",
            "americano",
            "dolci",
            "italiano",
            "gelato",
            "messicano",
            "piadine",
            "greco",
            "fritti",
            "sushi",
            "thailandese",
            "carne",
            "senza-glutine"
        )
    }
}
