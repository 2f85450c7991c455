/*
 * Country list state: either Loading, or Content holding the DisplayCountry list.
 */
package app.country

sealed class CountryListState {
    object Loading : CountryListState()
    data class Content(val countryList: List<DisplayCountry>) : CountryListState()
}
