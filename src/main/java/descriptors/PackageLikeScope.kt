/*
 * A scope that lists its classes and looks one up by fully qualified name, possibly returning
 * null.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName

interface PackageLikeScope : DeclarationDescriptor {
    fun getClass(fqName: FqName): ClassDescriptor?

    fun getClasses(): Collection<ClassDescriptor>

    val isEmpty: Boolean
}
