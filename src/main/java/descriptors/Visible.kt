package descriptors

import kotlin.reflect.jvm.internal.impl.name.Name

/**
 * A named member; isOverridableFromAny reads the name of a FunctionDescriptorLike from here.
 */
interface Visible {
    val name: Name
}
