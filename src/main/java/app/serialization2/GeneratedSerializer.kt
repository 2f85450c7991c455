/*
 * A serializer contract that exposes child serializers and, by default, EMPTY_SERIALIZER_ARRAY for
 * type parameters.
 */
package app.serialization2

import kotlinx.serialization.KSerializer

interface GeneratedSerializer<T> : KSerializer<T> {
    fun childSerializers(): Array<KSerializer<*>>

    fun typeParametersSerializers(): Array<KSerializer<*>> = EMPTY_SERIALIZER_ARRAY
}
