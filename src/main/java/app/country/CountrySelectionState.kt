/*
 * Selection state: either Initial, or CountrySelected carrying the chosen DisplayCountry.
 */
package app.country

sealed class CountrySelectionState {

    object Initial : CountrySelectionState()
    data class CountrySelected(val displayCountry: DisplayCountry) : CountrySelectionState()
}
