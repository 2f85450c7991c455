/*
 * A member value, such as a field, with its type and vararg flag.
 */
package descriptors

interface ValueLike : MemberLike {
    val isVararg: Boolean
    val type: Classifier
}
