package app.version.repository

import app.config.Country

/**
 * Maps six countries to their service-information JSON file names; ApplicationVersionRepository
 * returns a failure for any other country.
 */
val SERVICE_INFORMATION_FILES: Map<Country, String> = mapOf<Country, String>(
    Country.AU to "service-information-en_AU.json",
    Country.UK to "service-information-en_GB.json",
    Country.IE to "service-information-en_IE.json",
    Country.NZ to "service-information-en_NZ.json",
    Country.ES to "service-information-es_ES.json",
    Country.IT to "service-information-it_IT.json"
)
