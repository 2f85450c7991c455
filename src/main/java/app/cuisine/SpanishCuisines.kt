/*
 * Supplies a fixed set of 21 lowercase cuisine slugs in Spanish, written without accents (for
 * example "espanola"), through the CuisineProvider contract.
 */
package app.cuisine

import app.serp.CuisineProvider

class SpanishCuisines : CuisineProvider {
    /**
     * This is a getter, so each read builds a new list, in the order written.
     */
    override val cuisines: List<String> get() {
        return listOf(
            "china",
            "sushi",
            "pizza",
            "hamburguesas",
            "italiana",
            "kebab",
            "espanola",
            "india",
            "turca",
            "americana",
            "mexicana",
            "japonesa",
            "tailandesa",
            "pollo",
            "bocadillos-wraps",
            "casera",
            "medio-oriente",
            "argentina",
            "peruana",
            "vegetariana",
            "comida-sana"
        )
    }
}
