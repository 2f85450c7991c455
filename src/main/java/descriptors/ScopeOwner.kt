/*
 * A named package-like scope that finds class descriptors through a name predicate and lists its
 * subclasses as further scopes.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

interface ScopeOwner : PackageLikeScope, DeclarationDescriptor {
    fun findClasses(nameFilter: (Name) -> Boolean): Collection<ClassKindDescriptor>

    val fqName: FqName

    val subclasses: Collection<ScopeOwner>
}
