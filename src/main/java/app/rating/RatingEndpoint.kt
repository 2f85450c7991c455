package app.rating

/** One country's food-hygiene rating site, linked from the restaurant info screen's hygiene text. */
data class RatingEndpoint(val defaultFsaUrl: String)
