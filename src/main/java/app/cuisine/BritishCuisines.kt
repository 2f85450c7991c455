/*
 * Supplies a fixed set of 22 lowercase, hyphen-joined cuisine slugs, such as "fish-and-chips" and
 * "peri-peri", through the CuisineProvider contract.
 */
package app.cuisine

import app.serp.CuisineProvider

class BritishCuisines : CuisineProvider {
    /**
     * This is a getter, so each read builds a new list, in the order written.
     */
    override val cuisines: List<String> get() {
        return listOf(
            "chinese",
            "indian",
            "pizza",
            "kebabs",
            "fish-and-chips",
            "chicken",
            "desserts",
            "curry",
            "italian",
            "burgers",
            "thai",
            "caribbean",
            "breakfast",
            "japanese",
            "american",
            "turkish",
            "peri-peri",
            "mexican",
            "sushi",
            "lebanese",
            "grill",
            "english"
        )
    }
}
