/*
 * Maps countries to rating service endpoints. Only the UK has one.
 */
package app.rating

import app.config.Country

class RatingEndpoints {
    val fsaConfigs = mapOf(Country.UK to RatingEndpoint("https://ratings.food.gov.uk/"))
}
