/*
 * Declares the registration callbacks that SerializersModuleBuilder.applyTo receives: polymorphic
 * subclasses, polymorphic default lookups by serialized class name, and contextual serializer
 * providers. Only registerSerializer has a body, delegating to registerContextualProvider.
 */
package serialization.module

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlin.reflect.KClass

interface ModuleRegistry{

    fun <Base: Any, Sub: Base> registerPolymorphic(baseClass: KClass<Base>, subclass: KClass<Sub>, serializer: KSerializer<Sub>)

    // registers a provider that always returns the given serializer
    fun <T : Any> registerSerializer(kClass: KClass<T>, serializer: KSerializer<T>) {
        // The lambda ignores the type-argument serializers it is given.
        registerContextualProvider(kClass) { serializer }
    }

    fun <Base: Any> registerPolymorphicDefault(
        baseClass: KClass<Base>,
        defaultSerializerProvider: (serializedClassName: String) -> DeserializationStrategy<out Base>?
    )

    fun <T : Any> registerContextualProvider(
        kClass: KClass<T>,
        provider: (typeArgumentsSerializers: List<KSerializer<*>>) -> KSerializer<*>
    )

}
