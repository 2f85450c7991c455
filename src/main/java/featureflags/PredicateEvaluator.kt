package featureflags

import app.logging.CompositeLogger
import com.privomex.dorrerio.internal.model.Comparable
import com.privomex.dorrerio.internal.model.Equatable
import com.privomex.dorrerio.internal.model.Predicate
import com.privomex.dorrerio.internal.model.Property
import features.config.ConfigurationLogger
import features.config.Properties
import kotlin.coroutines.CoroutineContext
import validation.rules.combineAll
import validation.rules.combineAny
import validation.rules.createComparable
import validation.rules.createEquatable
import validation.rules.equalsIgnoreCase
import validation.rules.isGreaterThan
import validation.rules.isGreaterThanOrEqual
import validation.rules.isLessThan
import validation.rules.isLessThanOrEqual
import validation.rules.isNotOneOf
import validation.rules.isOneOfIgnoreCase
import validation.rules.notEqualIgnoreCase

/**
 * A class used to evaluates a predicate properly. Logs error messages.
 */
internal class PredicateEvaluator(
    private val properties: Properties,
    private val coroutineContext: CoroutineContext
) {

    /**
     * Returns [Outcome.Pass] if [predicate] has no predicate argument, [Outcome.Fail] if it has more
     * than one and [Outcome.Continue] if it has exactly one.
     */
    private fun countPredicates(predicate: Predicate): Outcome {
        val allArguments = listOfNotNull(
            predicate.component1(),
            predicate.component2(),
            predicate.component3(),
            predicate.component4(),
            predicate.component5(),
            predicate.component6(),
            predicate.component7(),
            predicate.component8(),
            predicate.component9(),
            predicate.component10(),
        )
        val counter = allArguments.size
        // Zero arguments pass, so an empty predicate never blocks; more than one fails outright
        // instead of picking one.
        return when {
            counter < 1 -> Outcome.Pass
            counter > 1 -> {
                CompositeLogger.log(
                    ConfigurationLogger.LogEvent.ErrorEvent("More than one predicate found. This should not happen.")
                )
                // Returning Fail keeps an ambiguous predicate from passing any restriction.
                Outcome.Fail
            }
            else -> Outcome.Continue
        }
    }

    /**
     * Evaluates each of [predicates] with [evaluate] and combines the outcomes with [combineAll].
     */
    private fun evaluateAll(predicates: List<Predicate>): Outcome = combineAll(predicates.map { evaluate(it) })

    /**
     * Evaluates each of [predicates] with [evaluate] and combines the outcomes with [combineAny].
     */
    private fun evaluateAny(predicates: List<Predicate>): Outcome = combineAny(predicates.map { evaluate(it) })

    /**
     * Takes an equals predicate argument and a property and returns the correct outcome.
     */
    private fun evaluateEquals(equatable: Equatable, property: Property?): Outcome {
        // Here and in the sibling evaluators, a null from createEquatable or createComparable
        // yields Continue instead of a verdict.
        val propertyValue = createEquatable(property, properties) ?: return Outcome.Continue

        return propertyValue.equalsIgnoreCase(equatable)
    }

    /**
     * Takes an Greater-Than predicate argument and a property and returns the correct outcome.
     */
    private fun evaluateGreater(comparable: Comparable, property: Property?): Outcome {
        // Ordering checks go through createComparable; equality and membership checks use
        // createEquatable instead.
        val propertyValue = createComparable(property, properties) ?: return Outcome.Continue

        return propertyValue.isGreaterThan(comparable)
    }

    /**
     * Takes an Greater-Than-Or-Equal predicate argument and a property and returns the correct outcome.
     */
    private fun evaluateGreaterOrEqual(comparable: Comparable, property: Property?): Outcome {
        val propertyValue = createComparable(property, properties) ?: return Outcome.Continue

        return propertyValue.isGreaterThanOrEqual(comparable)
    }

    /**
     * Takes an in predicate argument and a property and returns the correct outcome.
     */
    private fun evaluateIn(equatables: List<Equatable>, property: Property?): Outcome {
        val propertyValue = createEquatable(property, properties) ?: return Outcome.Continue

        return propertyValue.isOneOfIgnoreCase(equatables)
    }

    /**
     * Takes an Less-Than predicate argument and a property and returns the correct outcome.
     */
    private fun evaluateLess(comparable: Comparable, property: Property?): Outcome {
        val propertyValue = createComparable(property, properties) ?: return Outcome.Continue

        return propertyValue.isLessThan(comparable)
    }

    /**
     * Takes an Less-Than-Or-Equal predicate argument and a property and returns the correct outcome.
     */
    private fun evaluateLessOrEqual(comparable: Comparable, property: Property?): Outcome {
        val propertyValue = createComparable(property, properties) ?: return Outcome.Continue

        return propertyValue.isLessThanOrEqual(comparable)
    }

    /**
     * Takes an not-equals predicate argument and a property and returns the correct outcome.
     */
    private fun evaluateNotEquals(equatable: Equatable, property: Property?): Outcome {
        val propertyValue = createEquatable(property, properties) ?: return Outcome.Continue

        return propertyValue.notEqualIgnoreCase(equatable)
    }

    /**
     * Takes an not-in predicate argument and a property and returns the correct outcome.
     */
    private fun evaluateNotIn(equatables: List<Equatable>, property: Property?): Outcome {
        val propertyValue = createEquatable(property, properties) ?: return Outcome.Continue

        return propertyValue.isNotOneOf(equatables)
    }

    /**
     * Defines the rules around the various types of predicate arguments and routes it to the correct evaluator.
     * If multiple predicate arguments are specified then an error is logged and [Outcome.Fail] is returned.
     *
     * @param[predicate] predicate to analyse
     * @return [Outcome]
     */
    fun evaluate(predicate: Predicate): Outcome {
        // Only one predicate argument may be set.
        val counter = countPredicates(predicate)
        // Pass with no arguments or Fail with several is final; only Continue means exactly one
        // argument remains to route.
        if (counter != Outcome.Continue) return counter

        val predicatesOutcome = mutableListOf<Outcome>()

        // all and any recurse through evaluate, so nested predicates follow the same
        // single-argument rule.
        predicate.and?.let { predicatesOutcome.add(evaluateAll(it)) }
        predicate.or?.let { predicatesOutcome.add(evaluateAny(it)) }
        // The comparison branches use predicate.property as the value being tested.
        predicate.equal?.let { predicatesOutcome.add(evaluateEquals(it, predicate.property)) }
        predicate.notEqual?.let { predicatesOutcome.add(evaluateNotEquals(it, predicate.property)) }
        predicate.predicateIn?.let { predicatesOutcome.add(evaluateIn(it, predicate.property)) }
        predicate.notIn?.let { predicatesOutcome.add(evaluateNotIn(it, predicate.property)) }
        predicate.greaterThan?.let { predicatesOutcome.add(evaluateGreater(it, predicate.property)) }
        predicate.greaterThanOrEqual?.let { predicatesOutcome.add(evaluateGreaterOrEqual(it, predicate.property)) }
        predicate.lessThan?.let { predicatesOutcome.add(evaluateLess(it, predicate.property)) }
        predicate.lessThanOrEqual?.let { predicatesOutcome.add(evaluateLessOrEqual(it, predicate.property)) }

        // Returns the one outcome that is not Continue; if there are none or several, returns
        // Continue and logs an error.
        return predicatesOutcome.filterNot { it == Outcome.Continue }.singleOrNull()
            ?: Outcome.Continue.also {
                CompositeLogger.log(
                    ConfigurationLogger.LogEvent.ErrorEvent(
                        "Restrictions evaluation returned multiple predicate matches. This should not happen."
                    )
                )
            }
    }
}
