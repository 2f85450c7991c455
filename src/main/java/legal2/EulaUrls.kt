/*
 * Maps countries to EULA raw resources; UK uses the default file, and EulaPage falls back to it
 * for any unlisted country.
 */
package legal2

import app.config.Country
import com.renvalio.legal.R

val rawResources: Map<Country, Int> = mapOf(
    Country.AU to R.raw.eula_au,
    Country.IE to R.raw.eula_ie,
    Country.IT to R.raw.eula_it,
    Country.NZ to R.raw.eula_nz,
    Country.ES to R.raw.eula_es,
    Country.UK to R.raw.eula
)
