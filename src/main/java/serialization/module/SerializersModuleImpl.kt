/*
 * Answers serializer lookups straight from the maps given at construction, and applyTo copies them
 * into a ModuleRegistry. The unchecked casts only widen types to Any so they fit the registry's
 * generic signatures. Every lookup returns null when nothing matches.
 */
package serialization.module

import kotlinx.serialization.DeserializationStrategy
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SerializationStrategy
import kotlin.reflect.KClass

/**
 * A module held as four maps: contextual providers by class, polymorphic subclass serializers by
 * base class (by class and by serial name) and default polymorphic providers by base class.
 */
class SerializersModuleImpl(
    private val class2ContextualFactory: Map<KClass<*>, SerializerProvider>,
    private val polyBase2Serializers: Map<KClass<*>, Map<KClass<*>, KSerializer<*>>>,
    private val polyBase2NamedSerializers: Map<KClass<*>, Map<String, KSerializer<*>>>,
    private val polyBase2DefaultProvider: Map<KClass<*>, (String) -> DeserializationStrategy<*>?>,
) : SerializersModuleBuilder() {

    /**
     * Contextual providers are registered first, then subclass serializers, then default
     * providers; the by-name map is read only by findPolymorphicDeserializer.
     */
    override fun applyTo(registry: ModuleRegistry) {
        // The registry calls the provider with each list of type-argument serializers it receives.
        class2ContextualFactory.forEach { (kClass, provider) ->
            @Suppress("UNCHECKED_CAST")
            registry.registerContextualProvider(kClass as KClass<Any>) { provider.provide(it) }
        }
        // There is one registration per subclass; for example, a base class with two subclasses
        // makes two calls.
        polyBase2Serializers.forEach { (baseClass, classMap) ->
            classMap.forEach { (actualClass, serializer) ->
                @Suppress("UNCHECKED_CAST")
                registry.registerPolymorphic(
                    baseClass as KClass<Any>,
                    actualClass as KClass<Any>,
                    serializer as KSerializer<Any>
                )
            }
        }
        polyBase2DefaultProvider.forEach { (baseClass, provider) ->
            @Suppress("UNCHECKED_CAST")
            registry.registerPolymorphicDefault(
                baseClass as KClass<Any>,
                provider as (String) -> DeserializationStrategy<out Any>?
            )
        }
    }

    /**
     * Gives null when no provider is keyed by the exact class; because the map is keyed by KClass,
     * subclasses do not match.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> getContextual(
        kClass: KClass<T>,
        typeArgumentsSerializers: List<KSerializer<*>>
    ): KSerializer<T?>? =
        class2ContextualFactory[kClass]?.provide(typeArgumentsSerializers) as? KSerializer<T?>

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> findPolymorphicDeserializer(
        baseClass: KClass<in T>,
        serializedClassName: String
    ): DeserializationStrategy<out T>? {
        // A serializer registered under this exact base class and serial name comes first.
        val registered = polyBase2NamedSerializers[baseClass]?.get(serializedClassName) as? KSerializer<out T>
        if (registered != null) return registered
        // Reached only when no name matched: the default provider gets the unknown name and may
        // itself return null.
        return polyBase2DefaultProvider[baseClass]?.invoke(serializedClassName) as? DeserializationStrategy<out T>
    }

    @Suppress("UNCHECKED_CAST")
    override fun <T : Any> findContextualOrNull(kClass: KClass<in T>, value: T?): SerializationStrategy<T>? {
        // A null value has no runtime class to look up.
        if (value == null) return null
        // Keyed by the value's runtime class under kClass as base; for example, an unregistered
        // subclass yields null.
        return polyBase2Serializers[kClass]?.get(value::class) as? SerializationStrategy<T>
    }
}
