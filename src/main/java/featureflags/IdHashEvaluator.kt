package featureflags

import app.logging.CompositeLogger
import com.privomex.dorrerio.internal.model.BucketBy
import com.privomex.dorrerio.internal.model.Detail
import com.privomex.dorrerio.internal.model.Variant
import features.config.ConfigurationLogger
import features.config.Properties
import kotlin.coroutines.CoroutineContext

/**
 * A class used to evaluates an IdHashDetail. Logs error messages.
 */
internal class IdHashEvaluator(
    private val properties: Properties,
    private val restrictionsEvaluator: PredicateEvaluator,
    private val coroutineContext: CoroutineContext
) {
    /**
     * Hashes detail.prefix + properties.anonUserId. Returns that hash's restriction rule's weighted variant.
     * @param[detail] the detail
     * @return [Variant] or null if no Variant was found
     */
    fun evaluate(detail: Detail.IdHashDetail): Variant? =
        if (detail.bucketBy != BucketBy.AnonUserId) {
            // Any bucketBy other than AnonUserId, including null, is logged and yields no variant.
            CompositeLogger.log(
                ConfigurationLogger.LogEvent.UnrecognisedEnumEvent("Unknown bucketBy.", detail.bucketBy?.name),
            )
            null
        } else {
            // Only the first rule whose restrictions pass is considered.
            val rule = detail.rules.firstOrNull {
                restrictionsEvaluator.evaluate(it.restrictions) == Outcome.Pass
            }
            if (rule == null) {
                CompositeLogger.log(ConfigurationLogger.LogEvent.DebugEvent("No matching rule found."))
                null
            } else {
                // The same byte array feeds both hashes; bucketFractionForRule flips its first
                // byte, so the audience check must run first.
                val anonUserHash = (detail.prefix + properties.anonUserId).toByteArray(Charsets.UTF_8)
                // Users whose fraction exceeds audienceFraction are excluded; with 0.25, only
                // fractions up to 0.25 proceed.
                if (BucketHasher.bucketFraction(anonUserHash) > rule.audienceFraction) {
                    CompositeLogger.log(ConfigurationLogger.LogEvent.DebugEvent("Not within the required audience fraction for the matching rule."))
                    null
                } else {
                    val rollout = BucketHasher.bucketFractionForRule(anonUserHash)
                    val weightedVariants = rule.variants
                    val totalWeight = weightedVariants.sumOf { weightedVariant -> weightedVariant.weight }
                    // Picks the first variant whose cumulative normalised weight reaches the rollout.
                    var cumulativeWeight = 0.0
                    // Weights are normalised by their sum: weights 1 and 3 give cumulative 0.25
                    // then 1.0, so a rollout of 0.3 picks the second.
                    val chosenVariant = weightedVariants.firstOrNull { weightedVariant ->
                        cumulativeWeight += weightedVariant.weight / totalWeight
                        cumulativeWeight >= rollout
                    }

                    if (chosenVariant == null) {
                        CompositeLogger.log(ConfigurationLogger.LogEvent.ErrorEvent("Unable to find suitable variant."))
                    }

                    chosenVariant
                }
            }
        }
}
