/*
 * Puts consumers into a two-variant experiment and reports the result. The order must be in one of
 * four in-progress statuses with the feature on. The consumer's hashed bucket must also fall under
 * the feature's rollout, and a second hash of a prefixed id then picks control or variation.
 * SHA-256 makes both choices stable per consumer id, and every qualifying call logs again to both
 * loggers.
 */
package app.orders.details

import app.analytics4.EventConsumer
import app.basket.model.OrderStatus
import app.clock.AnalyticsEvent
import app.features2.OrdersCookNowEventFeature
import app.log.StatsLogger
import app.logging.event.LogContext
import app.logging.event.LogLevel2 as LogLevel
import java.security.MessageDigest

class CookNowExperiment(
    private val eventLogger: EventConsumer,
    private val cookNowEventFeature: OrdersCookNowEventFeature,
    private val kirk: StatsLogger
) {
    /**
     * %02x gives two hex digits per byte, with negative bytes printed as their unsigned value.
     */
    private fun toHexString(bytes: ByteArray): String =
        bytes.joinToString("") { byte -> "%02x".format(byte) }

    private fun trackExperimentVariant(variantName: String, variantId: String) {
        eventLogger.handle(
            AnalyticsEvent.create("ExperimentV2")
                .addParam("experiment_id", "EX-1682")
                .addParam("experiment_name", "cook_now_experiment")
                .addParam("experiment_variant_name", variantName)
                .addParam("experiment_parent", "N/A")
                .addParam("experiment_platform", "food_app")
                .addParam("experiment_version", "1")
                .addParam("experiment_variant_id", variantId)
                .build()
        )
        kirk.log(LogContext().apply {
            values["Module"] = "Experiment"
            values["ModuleFeature"] = "food_app"
            values["je_logtype"] = LogLevel.INFO.logType
            values["experiment_id"] = "EX-1682"
            values["experiment_name"] = "cook_now_experiment"
            values["experiment_variant_name"] = variantName
        })
    }

    private fun isEligibleStatus(status: OrderStatus): Boolean =
        cookNowEventFeature.isEnabled() && (
            status == OrderStatus.ACCEPTED ||
            status == OrderStatus.DUE_DATE_CHANGED ||
            status == OrderStatus.ASSIGNING_DRIVER ||
            status == OrderStatus.DRIVER_ASSIGNED
        )

    // Uses the first 24 bits of the value's SHA-256 hash as a stable bucket number.
    fun hashToBucket(value: String): Int {
        val md = MessageDigest.getInstance("SHA-256")
        val hashBytes: ByteArray = md.digest(value.toByteArray(Charsets.UTF_8))
        return toHexString(hashBytes).substring(0, 6).toInt(16)
    }

    fun assignExperimentVariant(orderStatus: OrderStatus, consumerId: String) {
        // bucket % 100 ranges from 0 to 99, so a rollOut of 0 admits no one and 100 admits
        // everyone; a bucket of 300 gives 0 and passes any positive rollOut.
        if (isEligibleStatus(orderStatus) && hashToBucket(consumerId) % 100 < cookNowEventFeature.rollOut) {
            // The "exp-" prefix makes the variant hash differ from the rollout hash, so the
            // even/odd split does not reuse the rollout bucket.
            val (variant, variantId) = if (hashToBucket("exp-$consumerId") % 2 == 0) {
                "control" to "0"
            } else {
                "variation_1_cook_now_triggers_driver_assign" to "1"
            }
            trackExperimentVariant(variant, variantId)
        }
    }
}
