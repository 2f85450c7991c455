/*
 * A named parameter with its type classifier and vararg flag; isEquals reads its type.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.Name

interface ValueParameterLike : PackageLikeScope {

    val name: Name

    val isVararg: Boolean

    val type: Classifier
}
