package jsonutils

import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.intOrNull

/** True when the primitive reads as a boolean. */
val JsonPrimitive.isBooleanScalar: Boolean get() = booleanOrNull != null

/** True when the primitive reads as an integer. */
val JsonPrimitive.isIntegerScalar: Boolean get() = intOrNull != null
