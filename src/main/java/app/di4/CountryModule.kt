/*
 * Maps the configured Country to the cuisine list implementation used by search.
 */
package app.di4

import app.config.Country
import app.cuisine.BritishCuisines
import app.cuisine.EnglishCuisines
import app.cuisine.ItalianCuisines
import app.cuisine.SpanishCuisines
import app.serp.CuisineProvider

object CountryModule {

    fun provideCountryStrategy(countryCode: Country): CuisineProvider {
        // Countries other than UK, ES, IT and IE fall back to BritishCuisines.
        return when (countryCode) {
            Country.UK -> BritishCuisines()
            Country.ES -> SpanishCuisines()
            Country.IT -> ItalianCuisines()
            Country.IE -> EnglishCuisines()
            else -> BritishCuisines()
        }
    }
}
