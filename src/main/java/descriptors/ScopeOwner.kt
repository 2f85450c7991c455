package descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName as c_2
import kotlin.reflect.jvm.internal.impl.name.Name as f_2

/**
 * Adds class lookup by name predicate, a non-null fqName and child owners.
 */
interface ScopeOwner : PackageLikeScope, DeclarationDescriptor {
    fun findClasses(nameFilter: (f_2) -> Boolean): Collection<ClassKindDescriptor>

    val fqName: c_2

    val subclasses: Collection<ScopeOwner>
}
