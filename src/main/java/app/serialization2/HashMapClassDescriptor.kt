/*
 * A map descriptor named kotlin.collections.HashMap that wraps the given key and value
 * descriptors.
 */
package app.serialization2

import kotlinx.serialization.descriptors.SerialDescriptor

class HashMapClassDescriptor(keyDesc: SerialDescriptor, valueDesc: SerialDescriptor) :
    MapLikeDescriptor("kotlin.collections.HashMap", keyDesc, valueDesc)
