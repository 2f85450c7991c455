/*
 * Holds the window, 24 hours in milliseconds, after which recorded deep-link visits expire.
 */
package app.deeplink5

import java.util.concurrent.TimeUnit

object DeepLinkExpiry {
    val expiryMillis = TimeUnit.HOURS.toMillis(24)
}
