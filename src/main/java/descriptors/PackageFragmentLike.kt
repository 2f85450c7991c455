package descriptors

import md0.c_2

interface PackageFragmentLike : PackageLikeScope {
    override fun getClass(fqName: c_2): ClassDescriptor? {
        // Linear scan; classes with a null classId never match, and the first match wins.
        return getClasses().firstOrNull { it.classId?.b() == fqName }
    }
}
