package app.accessibility

import app.config.Country

/**
 * Pure resolution of country domains to a [Country]
 *
 * @param countryCode current user country [Country]
 */
class CountryByDomainResolver(countryCode: Country) {

  private val countryDomains = mapOf(
    Country.AU to "menulog.com.au",
    Country.IE to "just-eat.ie",
    Country.IT to "renvalio.it",
    Country.NZ to "menulog.co.nz",
    Country.ES to "just-eat.es",
    Country.UK to "just-eat.co.uk"
  )

  fun countryForDomain(domain: String?): Country? {
    if(domain.isNullOrBlank()){
      return null
    }
    return countryDomains.entries.associate { (key, value) -> value to key }
      .entries
      .firstOrNull { (key, _) -> domain.equals(key, true) }
      ?.value
  }
}
