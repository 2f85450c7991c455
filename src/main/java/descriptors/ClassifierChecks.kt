package descriptors

/**
 * Whether [type] is a [ClassLikeWithSource] with a super class that is not sealed.
 */
fun isRealClass(type: Classifier?): Boolean =
    type is ClassLikeWithSource &&
        type.superClass != null &&
        !type.isSealed
