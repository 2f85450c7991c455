package app.injection.factory

import java.time.Period

/**
 * Used whenever the supplied validity period has -1 in its days field.
 */
object ConsentDefaults {
    /**
     * Default validity period for cookie consent.
     */
    val defaultValidityPeriod: Period = Period.ofDays(180)
}
