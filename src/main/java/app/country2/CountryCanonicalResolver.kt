/*
 * Maps each Country to its canonical string resource id.
 */
package app.country2

import app.config.Country
import com.renvalio.dalvetro.R

class CountryCanonicalResolver {

    fun getCanonicalStringResId(countryCode: Country): Int {
        // There is no else branch, so the when must cover every Country; a new constant fails to
        // compile until it is mapped here.
        return when (countryCode) {
            Country.AU -> R.string.canonical_au
            Country.IE -> R.string.canonical_ie
            Country.IT -> R.string.canonical_it
            Country.NZ -> R.string.canonical_nz
            Country.ES -> R.string.canonical_es
            Country.UK -> R.string.canonical_uk
        }
    }
}
