/*
 * Exposes a read-only list of cuisine names as strings.
 */
package app.serp

interface CuisineProvider {

    val cuisines: List<String>

}
