/*
 * Declares filtering a list of selected cuisines and counting the selected entries.
 */
package app.serp

interface ValnoVio {

    fun filterCuisines(selectedCuisines: List<String>): List<String>

    fun countSelected(): Int

}
