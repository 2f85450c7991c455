package featureflags

import com.privomex.dorrerio.internal.model.DefaultValueRule
import com.privomex.dorrerio.internal.model.FeatureValue

/**
 * Helper class to apply the correct default value for the Feature.
 * Feature is evaluating against restrictions and returns the first value
 * which passed the evaluation of restrictions
 */
internal class RestrictionsDefaultResolver(
    private val restrictionsEvaluator: PredicateEvaluator
) {
    /**
     * Apply all default values of a Feature to all restrictions
     *
     * @param[defaults] list of Default values
     *
     * @return the [FeatureValue] of the first default passing its restrictions, or null if [defaults]
     * is empty or no default passes
     */
    fun firstPassingDefault(defaults: List<DefaultValueRule>): FeatureValue? {
        // Order matters: the earliest default whose restrictions evaluate to Pass wins; both Fail
        // and Continue skip to the next one.
        return defaults.firstOrNull {
            restrictionsEvaluator.evaluate(it.restrictions) == Outcome.Pass
        }?.value
    }
}
