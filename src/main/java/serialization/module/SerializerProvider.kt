/*
 * Represents how a contextual serializer is obtained: either one fixed serializer or a function of
 * the type-argument serializers. Callers use provide without knowing which variant they hold.
 */
package serialization.module

import kotlinx.serialization.KSerializer

sealed class SerializerProvider{

    abstract fun provide(typeArgumentsSerializers: List<KSerializer<*>>): KSerializer<*>

    class FixedSerializerProvider(val serializer: KSerializer<*>): SerializerProvider() {
        override fun provide(typeArgumentsSerializers: List<KSerializer<*>>) = serializer

        // Equality depends only on the wrapped serializer, so two providers around the same
        // serializer compare equal; hashCode agrees.
        override fun equals(other: Any?): Boolean {
            return if(other is FixedSerializerProvider) {
                other.serializer == serializer
            } else {
                false
            }
        }

        override fun hashCode() = serializer.hashCode()
    }

    /**
     * Keeps default identity equality, so separate instances never compare equal.
     */
    class LambdaSerializerProvider(val provider: (List<KSerializer<*>>) -> KSerializer<*>): SerializerProvider(){
        override fun provide(typeArgumentsSerializers: List<KSerializer<*>>) =
            provider(typeArgumentsSerializers)
    }

}
