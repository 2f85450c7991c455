package app.orders.carousel

import app.config.Country
import app.config2.CountryEnvironment

/**
 * The country and environment the home orders carousel opens the orders screens with, and the
 * country its orders repository asks for.
 */
class OrderAnalytics(val countryCode: Country, val environment: CountryEnvironment)
