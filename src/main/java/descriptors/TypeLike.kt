/*
 * A type usage with its constructor, arguments, nullability mark and rendered and debug names.
 */
package descriptors

interface TypeLike : Classifier {
    val arguments: kotlin.collections.List<Classifier>

    val renderedName: String

    val constructor: Annotated

    val isMarkedNullable: Boolean

    val debugName: String
}
