package descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName as c_2

interface PackageFragmentLike : PackageLikeScope {
    override fun getClass(fqName: c_2): ClassDescriptor? {
        // Linear scan; classes with a null classId never match, and the first match wins.
        return getClasses().firstOrNull { it.classId?.asSingleFqName() == fqName }
    }
}
