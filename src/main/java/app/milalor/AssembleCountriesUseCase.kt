/*
 * Builds the switcher's country list on the io dispatcher. It makes one DisplayCountry per
 * Country.values() entry, in that order, with its canonical name resource id. isSelected is true
 * only for the injected current country.
 */
package app.milalor

import app.config.Country
import app.coroutines.DispatcherProvider
import app.country.DisplayCountry
import app.country2.CountryCanonicalResolver
import kotlinx.coroutines.withContext

class AssembleCountriesUseCase(
    private val getCanonicalName: CountryCanonicalResolver,
    private val countryCode: Country,
    private val coroutineContexts: DispatcherProvider
) {

    suspend operator fun invoke(): List<DisplayCountry> = withContext(coroutineContexts.io) {
        Country.values().map {
            DisplayCountry(
                countryCode = it,
                canonicalCountryName = getCanonicalName.getCanonicalStringResId(it),
                isSelected = it == countryCode
            )
        }
    }
}
