/*
 * A requirement listener that accepts any requested class and does nothing.
 */
package app.deeplink2

import kotlin.reflect.KClass

internal object NoOpRequirementHandler : (KClass<*>) -> Unit {
    override fun invoke(requirement: KClass<*>) {}
}
