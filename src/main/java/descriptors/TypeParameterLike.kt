/*
 * An annotated type parameter together with its upper-bound types.
 */
package descriptors

interface TypeParameterLike : Annotated {
    val upperBounds: Collection<TypeLike>
}
