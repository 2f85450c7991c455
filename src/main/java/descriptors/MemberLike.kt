/*
 * A visible declaration that can reach the class containing it through containingClass.
 */
package descriptors

interface MemberLike : PackageLikeScope, Declaration, Visible {
    val containingClass: ClassKindDescriptor
}
