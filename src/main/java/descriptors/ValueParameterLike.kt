package descriptors

import md0.f_2

/**
 * Extends PackageLikeScope, so it also offers getClass, getClasses and isEmpty.
 */
interface ValueParameterLike : PackageLikeScope {

    val name: f_2

    val isVararg: Boolean

    val type: Classifier
}
