/*
 * Adds the expect, actual and external flags and the visibility to a declaration descriptor.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility

interface Declaration : DeclarationDescriptor {
    val isActual: Boolean

    val isExpect: Boolean

    val isExternal: Boolean

    val visibility: DescriptorVisibility
}
