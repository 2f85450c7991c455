package featureflags

import app.logging.CompositeLogger
import com.privomex.dorrerio.internal.model.Detail
import com.privomex.dorrerio.internal.model.EvaluationLogic
import com.privomex.dorrerio.internal.model.Type
import com.privomex.dorrerio.internal.model.Variant
import features.config.ConfigurationLogger
import kotlin.coroutines.CoroutineContext

/**
 * Routes an evaluationLogic instance to the correct evaluation logic based on its type, and gets a weighted variant.
 */
internal class EvaluationLogicEvaluator(
    private val idHashEvaluator: IdHashEvaluator,
    private val coroutineContext: CoroutineContext
) {
    /**
     * Evaluate an evaluation logic based on its type.
     * @param[evaluationLogic] the logic instance to evaluate
     * @return [Variant] or null if no variant was found
     */
    fun evaluate(evaluationLogic: EvaluationLogic): Variant? {
        // Only IdHash is handled; any other or null type is logged as unrecognised and yields
        // null.
        return if (evaluationLogic.type != Type.IdHash) {
            CompositeLogger.log(
                ConfigurationLogger.LogEvent.UnrecognisedEnumEvent("EvaluationLogic Type unknown.", evaluationLogic.type?.name),
            )
            null
        } else if (evaluationLogic.detail !is Detail.IdHashDetail) {
            // An IdHash type with a different detail kind is logged as a mismatch, not as an
            // unknown type.
            CompositeLogger.log(ConfigurationLogger.LogEvent.ErrorEvent("Type and Detail mismatch: IdHash."))
            null
        } else {
            // The preceding branch already checked the detail kind, so detail is smart-cast here.
            return idHashEvaluator.evaluate(evaluationLogic.detail)
        }
    }
}
