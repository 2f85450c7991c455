/*
 * A member owning type parameters and an ordered list of value parameters.
 */
package descriptors

interface ClassWithTypeParameters : MemberLike, TypeParametersOwner {
    val valueParameters: List<ValueParameterLike>
}
