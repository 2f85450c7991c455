package utilities

import app.config.Country
import money.MoneyFormatter

/** The money formatter for the country's own currency. */
class CountryMoneyFormatter(country: Country) : MoneyFormatter(country)
