/*
 * Maps countries to two sets of scheme strings; appSchemes lacks AU and NZ, so looking those up
 * returns null.
 */
package app.di

import app.config.Country

object CountrySchemes {
    val appSchemes = mapOf(
        Country.ES to "foodorder",
        Country.IE to "foodorder",
        Country.IT to "foodorder",
        Country.UK to "foodorder"
    )

    val countrySchemes = mapOf(
        Country.AU to "dinehub",
        Country.ES to "FoodOrder_es",
        Country.IE to "FoodOrderIE",
        Country.IT to "FoodOrder_it",
        Country.NZ to "dinehub",
        Country.UK to "FoodOrderUK"
    )
}
