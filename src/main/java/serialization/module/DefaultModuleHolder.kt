/*
 * Provides a shared SerializersModuleBuilder whose implementation starts from four empty maps.
 */
package serialization.module

val defaultModule: SerializersModuleBuilder = SerializersModuleImpl(
    emptyMap(),
    emptyMap(),
    emptyMap(),
    emptyMap()
)
