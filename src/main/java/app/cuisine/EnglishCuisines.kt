/*
 * Supplies a fixed set of 20 lowercase, hyphen-joined cuisine slugs, such as
 * "traditional-chipper", through the CuisineProvider contract.
 */
package app.cuisine

import app.serp.CuisineProvider

class EnglishCuisines : CuisineProvider {
    /**
     * This is a getter, so each read builds a new list, in the order written.
     */
    override val cuisines: List<String> get() {
        return listOf(
            "chinese",
            "pizza",
            "indian",
            "thai",
            "italian",
            "american",
            "traditional-chipper",
            "asian-fusion",
            "burgers",
            "japanese",
            "irish",
            "kebab",
            "healthy-choices",
            "mexican",
            "chicken",
            "sushi",
            "bbq",
            "international",
            "halal",
            "lebanese"
        )
    }
}
