package descriptors

import kotlin.reflect.jvm.internal.impl.name.ClassId

public interface ClassDescriptor : DeclarationDescriptor {
    /**
     * Defaults to false, as does isData, unless an implementation overrides it.
     */
    public val isCompanionObject: Boolean get() = false

    public val constructors: Collection<ValueParameter>

    /**
     * Returns the class ID if there is one defined for this descriptor, ``null`` otherwise.
     */
    public val classId: ClassId?

    public val isData: Boolean get() = false

    public val unsubstitutedMemberScope: ClassKindDescriptor
}
