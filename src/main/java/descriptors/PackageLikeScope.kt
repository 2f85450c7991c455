package descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName as c_2

interface PackageLikeScope : DeclarationDescriptor {
    /**
     * PackageFragmentLike supplies a default that scans getClasses; null when nothing matches.
     */
    fun getClass(fqName: c_2): ClassDescriptor?

    fun getClasses(): Collection<ClassDescriptor>

    val isEmpty: Boolean
}
