/*
 * Supplies hand-written kotlinx.serialization descriptors: one for a value class wrapping a single
 * primitive, reachable only through InlinePrimitiveDescriptor, and an abstract base for map
 * descriptors. Both answer element queries by index: the inline one accepts only index 0, named
 * "value", while the map one accepts any non-negative index and picks the key or value descriptor
 * by its parity. Equality and hashing use the serial name plus the wrapped descriptors, so two
 * instances built from the same parts compare equal.
 */
package app.serialization2

import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.KSerializer
import kotlinx.serialization.SealedSerializationApi
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialKind
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.encoding.CompositeDecoder

/**
 * Shared by serializers of classes without type parameters.
 */
internal val EMPTY_SERIALIZER_ARRAY: Array<KSerializer<*>> = arrayOf()

/**
 * Descriptor of an inline (value) class that wraps one primitive, named [name].
 */
internal fun InlinePrimitiveDescriptor(name: String, primitiveSerializer: KSerializer<*>): SerialDescriptor =
    InlineClassDescriptor(name, primitiveSerializer.descriptor)

/**
 * Reports kind CLASS with isInline true and exactly one element, which is how a value class with a
 * single wrapped field is described.
 */
@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
private class InlineClassDescriptor(
    override val serialName: String,
    private val element: SerialDescriptor,
) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.CLASS
    override val isInline: Boolean get() = true
    override val elementsCount: Int get() = 1

    // Each index-taking accessor runs checkIndex first, so any index but 0 throws
    // IllegalArgumentException before an answer is produced; let only discards the Unit that
    // require returns.
    override fun getElementName(index: Int): String = checkIndex(index).let { "value" }
    // Unknown names do not throw: anything other than "value" yields UNKNOWN_NAME, which leaves
    // the decoder to handle the unknown key.
    override fun getElementIndex(name: String): Int = if (name == "value") 0 else CompositeDecoder.UNKNOWN_NAME
    override fun getElementAnnotations(index: Int): List<Annotation> = checkIndex(index).let { emptyList() }
    override fun getElementDescriptor(index: Int): SerialDescriptor = checkIndex(index).let { element }
    override fun isElementOptional(index: Int): Boolean = checkIndex(index).let { false }

    private fun checkIndex(index: Int) =
        require(index == 0) { "Illegal index $index, $serialName expects only index 0" }

    override fun equals(other: Any?): Boolean =
        other is InlineClassDescriptor && other.serialName == serialName && other.element == element

    // Built from the same two fields that equals compares, so equal descriptors always hash alike.
    override fun hashCode(): Int = 31 * serialName.hashCode() + element.hashCode()

    // For example, the name "Price" wrapping a descriptor whose serial name is "kotlin.Int" prints
    // "Price(value: kotlin.Int)".
    override fun toString(): String = "$serialName(value: ${element.serialName})"
}

/**
 * Descriptor of a map: elements alternate key (even index) and value (odd index).
 */
@OptIn(ExperimentalSerializationApi::class, SealedSerializationApi::class)
abstract class MapLikeDescriptor(
    override val serialName: String,
    val keyDescriptor: SerialDescriptor,
    val valueDescriptor: SerialDescriptor,
) : SerialDescriptor {
    override val kind: SerialKind get() = StructureKind.MAP
    /**
     * Fixed at 2 whatever the map's size: the descriptor describes the repeating key/value
     * pattern, not the entries themselves.
     */
    override val elementsCount: Int = 2

    override fun getElementName(index: Int): String = index.toString()

    /**
     * "3" gives 3, and "-1" gives -1 without error; a non-numeric name such as "key" throws
     * IllegalArgumentException.
     */
    override fun getElementIndex(name: String): Int =
        name.toIntOrNull() ?: throw IllegalArgumentException("$name is not a valid map index")

    /**
     * Negative indices are rejected; no map element is ever optional.
     */
    override fun isElementOptional(index: Int): Boolean {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return false
    }

    override fun getElementAnnotations(index: Int): List<Annotation> {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        return emptyList()
    }

    override fun getElementDescriptor(index: Int): SerialDescriptor {
        require(index >= 0) { "Illegal index $index, $serialName expects only non-negative indices" }
        // Parity picks the role: index 4 gives keyDescriptor and index 5 gives valueDescriptor.
        return if (index % 2 == 0) keyDescriptor else valueDescriptor
    }

    /**
     * Any MapLikeDescriptor subclass can match, so two different subclasses with the same name and
     * descriptors compare equal.
     */
    override fun equals(other: Any?): Boolean =
        other is MapLikeDescriptor && serialName == other.serialName &&
            keyDescriptor == other.keyDescriptor && valueDescriptor == other.valueDescriptor

    override fun hashCode(): Int =
        (serialName.hashCode() * 31 + keyDescriptor.hashCode()) * 31 + valueDescriptor.hashCode()

    override fun toString(): String = "$serialName($keyDescriptor, $valueDescriptor)"
}
