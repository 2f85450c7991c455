/*
 * The default getClass returns the first class from getClasses() whose class ID names fqName, else
 * null.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName

interface PackageFragmentLike : PackageLikeScope {
    override fun getClass(fqName: FqName): ClassDescriptor? {
        return getClasses().firstOrNull { it.classId?.asSingleFqName() == fqName }
    }
}
