package descriptors

import kotlin.reflect.jvm.internal.impl.name.Name as f_2

/**
 * Extends PackageLikeScope, so it also offers getClass, getClasses and isEmpty.
 */
interface ValueParameterLike : PackageLikeScope {

    val name: f_2

    val isVararg: Boolean

    val type: Classifier
}
