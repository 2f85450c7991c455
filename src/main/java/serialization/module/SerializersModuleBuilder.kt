/*
 * Defines a serializers module's lookup side: applyTo copies its registrations into a
 * ModuleRegistry, and the other methods query contextual and polymorphic serializers, each with a
 * nullable result.
 */
package serialization.module

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlin.reflect.KClass

sealed class SerializersModuleBuilder {

    abstract fun applyTo(registry: ModuleRegistry)

    abstract fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>> = emptyList()
    ): KSerializer<T?>?

    abstract fun <T : Any> findPolymorphicDeserializer(
        baseClass: KClass<in T>,
        serializedClassName: String
    ): DeserializationStrategy<out T>?

    abstract fun <T : Any> findContextualOrNull(kClass: KClass<in T>, value: T?): SerializationStrategy<T>?
}
