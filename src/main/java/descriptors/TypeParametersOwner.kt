/*
 * A declaration owning an ordered list of type parameters.
 */
package descriptors

interface TypeParametersOwner : DeclarationDescriptor {
    val typeParameters: List<TypeParameterLike>
}
