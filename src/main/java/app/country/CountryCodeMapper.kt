package app.country

import app.config.Country
import java.util.Locale

/**
 * The country's code as services and feature keys write it: the country key in lower case.
 */
object CountryCodeMapper {
    fun map(country: Country): String = country.name.lowercase(Locale.ROOT)

    fun toCountryCode(country: Country): String = map(country)

    fun toPrefix(country: Country): String = map(country)

    fun toCodeString(country: Country): String = map(country)
}

fun Country.toCode(): String = CountryCodeMapper.map(this)

fun Country.keySuffix(): String = toCode()

fun Country.toKeySuffix(): String = toCode()

fun Country.map(): String = toCode()
