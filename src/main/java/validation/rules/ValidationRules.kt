/*
 * Turns configuration properties into comparable or equatable values and evaluates predicates over
 * them as Pass or Fail outcomes. createComparable and createEquatable map a Property to a value
 * from Properties; when the property is null or unsuitable, they log an event and return null.
 * Outcome lists combine by all or any, version comparisons go through compareVersion, and equality
 * ignores case.
 */
package validation.rules

import app.logging.CompositeLogger
import com.privomex.dorrerio.internal.model.Comparable
import com.privomex.dorrerio.internal.model.Equatable
import com.privomex.dorrerio.internal.model.Property
import features.config.ConfigurationLogger
import features.config.Properties
import featureflags.Outcome
import featureflags.Outcome.Fail
import featureflags.Outcome.Pass
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull

/**
 * Built on first access. It tolerates unknown keys and lenient syntax such as unquoted strings.
 */
val json by lazy {
    Json {
        ignoreUnknownKeys = true
        isLenient = true
    }
}

fun createComparable(key: Property?, properties: Properties): Comparable? =
    when (key) {
        Property.AppVersion -> Comparable.VersionNumberValue(properties.appVersion)
        null -> null.also {
            CompositeLogger.instance.logEvent(
                ConfigurationLogger.LogEvent.UnrecognisedEnumEvent("Unrecognised Property found for Comparable.")
            )
        }
        // CountryCode has no ordering here, so it is logged as an error rather than as
        // unrecognised, and it yields null.
        Property.CountryCode -> null.also {
            CompositeLogger.instance.logEvent(
                ConfigurationLogger.LogEvent.ErrorEvent("Incompatible Property found for Comparable.")
            )
        }
    }

fun createEquatable(key: Property?, properties: Properties): Equatable? =
    when (key) {
        Property.AppVersion -> Equatable.StringValue(properties.appVersion)
        Property.CountryCode -> Equatable.StringValue(properties.countryCode)
        null -> null.also {
            CompositeLogger.instance.logEvent(
                ConfigurationLogger.LogEvent.UnrecognisedEnumEvent("Unrecognised Property found for Equatable.")
            )
        }
    }

/**
 * Fails if any element is Fail, so an empty list gives Pass.
 */
fun List<Outcome>.allPass(): Outcome =
    if (any { it == Fail }) Fail else Pass

/**
 * Passes if any element is Pass, so an empty list gives Fail.
 */
fun List<Outcome>.anyPass(): Outcome =
    if (any { it == Pass }) Pass else Fail

/**
 * Only Fail maps to Pass; any other outcome maps to Fail.
 */
fun Outcome.not(): Outcome =
    if (isFail()) Pass else Fail

fun Outcome.isFail(): Boolean = this == Fail

fun Comparable.lessThanOrEqualTo(other: Comparable): Outcome =
    when (compareVersion(other) <= 0) {
        true -> Pass
        false -> Fail
    }

fun Comparable.lessThan(other: Comparable): Outcome =
    when (compareVersion(other) < 0) {
        true -> Pass
        false -> Fail
    }

fun Comparable.greaterThanOrEqualTo(other: Comparable): Outcome =
    when (compareVersion(other) >= 0) {
        true -> Pass
        false -> Fail
    }

fun Comparable.greaterThan(other: Comparable): Outcome =
    when (compareVersion(other) > 0) {
        true -> Pass
        false -> Fail
    }

/**
 * Compares the lowercased string forms, so "GB" against "gb" gives Pass.
 */
fun Equatable.equalsIgnoreCase(other: Equatable): Outcome =
    when (value.toString().lowercase().equals(other.value.toString().lowercase())) {
        true -> Pass
        false -> Fail
    }

fun Equatable.notEqualIgnoreCase(other: Equatable): Outcome =
    equalsIgnoreCase(other).not()

/**
 * Passes if this value equals any list entry, ignoring case. An empty list gives Fail, so
 * isNotOneOf on an empty list gives Pass.
 */
fun Equatable.isOneOfIgnoreCase(list: List<Equatable>): Outcome =
    list.map { equalsIgnoreCase(it) }.anyPass()

fun Equatable.isNotOneOf(list: List<Equatable>): Outcome =
    isOneOfIgnoreCase(list).not()

fun JsonPrimitive.isString(): Boolean = isString

/**
 * Counts only values that parse as Int, so 3.5 or a number beyond Int range is not treated as a
 * number here.
 */
fun JsonPrimitive.isNumber(): Boolean = intOrNull != null

@JvmName("isNumberPrimitive")
fun isNumber(primitive: JsonPrimitive): Boolean = primitive.isNumber()

fun isBoolean(primitive: JsonPrimitive): Boolean = primitive.booleanOrNull != null

// The names the predicate evaluator combines and compares outcomes by.
fun combineAll(outcomes: List<Outcome>): Outcome = outcomes.allPass()

fun combineAny(outcomes: List<Outcome>): Outcome = outcomes.anyPass()

fun Comparable.isGreaterThan(other: Comparable): Outcome = greaterThan(other)

fun Comparable.isGreaterThanOrEqual(other: Comparable): Outcome = greaterThanOrEqualTo(other)

fun Comparable.isLessThan(other: Comparable): Outcome = lessThan(other)

fun Comparable.isLessThanOrEqual(other: Comparable): Outcome = lessThanOrEqualTo(other)

// Compares version strings part by part; numeric parts numerically, others lexically.
fun Comparable.compareVersion(other: Comparable): Int {
    // Splits on dot, underscore or hyphen. For example, 2.10.1 against 2.9 compares 2 with 2, then
    // 10 with 9 numerically, and returns 1 without reaching the third part.
    val splitRegEx = "[._\\-]".toRegex()
    val isNumRegEx = "\\d+".toRegex()
    val leftParts = value.toString().split(splitRegEx)
    val rightParts = other.value.toString().split(splitRegEx)
    for (i in 0 until minOf(leftParts.size, rightParts.size)) {
        // A part pair where either side is not purely digits compares as strings, so "10" against
        // "9a" gives a negative result.
        var result = if (isNumRegEx.matches(leftParts[i]) && isNumRegEx.matches(rightParts[i])) {
            leftParts[i].toInt().compareTo(rightParts[i].toInt())
        } else {
            leftParts[i].compareTo(rightParts[i])
        }
        if (result != 0) {
            return result
        }
    }
    // When all shared parts are equal, the version with more parts is greater, so 1.0 against
    // 1.0.0 gives -1. Equal lengths give 0.
    return if (leftParts.size != rightParts.size) if (leftParts.size > rightParts.size) 1 else -1 else 0
}
