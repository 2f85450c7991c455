/*
 * Sample search values: a cuisine, and a postcode form-encoded as UTF-8, so its space becomes a
 * plus sign.
 */
package app.routes

import java.net.URLEncoder

val encodedPostcode: String = URLEncoder.encode("E1 7AX", "UTF-8")
val cuisine = "Chinese"
