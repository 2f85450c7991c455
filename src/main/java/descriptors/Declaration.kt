package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility as g1_2

/**
 * Flags and visibility shared by MemberLike and ClassKindDescriptor.
 */
interface Declaration : DeclarationDescriptor {
    val isActual: Boolean

    val isExpect: Boolean

    val isExternal: Boolean

    val visibility: g1_2
}
