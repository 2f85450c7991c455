package app.accessibility

import app.config.Country

/**
 * Mapping class between the country code and the brand name for
 * the specified country
 *
 * @param countryCode current user country [Country]
 */
class CountryBrandMapper(private val countryCode: Country) {

  private val brandNames = mapOf(
    Country.AU to "just-eat-au",
    Country.IE to "just-eat-ie",
    Country.IT to "just-eat-it",
    Country.NZ to "just-eat-nz",
    Country.ES to "just-eat-es",
    Country.UK to "just-eat-uk"
  )

  /**
   * Throws NoSuchElementException for a country missing from brandNames.
   */
  fun getBrandName(): String = brandNames.getValue(countryCode)

  fun get(): String = getBrandName()

  fun countryForBrandName(brandName: String?): Country? {
    if (brandName.isNullOrBlank()) return null
    // Case-insensitive exact match: "JUST-EAT-UK" gives UK, and an unknown name gives null.
    return brandNames.entries.associate { (key, value) -> value to key }
      .entries
      .firstOrNull { (key, _) -> brandName.equals(key, true) }
      ?.value
  }
}
