/*
 * A member function reduced to its suspend and inline flags and its return type.
 */
package descriptors

interface FunctionLike : MemberLike {
    val isSuspend: Boolean

    val isInline: Boolean

    val returnType: Classifier
}
