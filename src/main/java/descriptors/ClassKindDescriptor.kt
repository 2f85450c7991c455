package descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName as c_2
import kotlin.reflect.jvm.internal.impl.name.Name as f_2

interface ClassKindDescriptor : Annotated, Declaration, TypeParametersOwner {
    fun isAnnotationType(): Boolean
    fun functionLikes(): Collection<FunctionLike>
    fun isEnum(): Boolean
    fun nestedClassNames(): Collection<f_2>
    fun methods(): Collection<FunctionDescriptorLike>
    fun supertypes(): Collection<TypeLike>
    /**
     * isOverridableFromAny calls this first, so only interface members are checked further.
     */
    fun isInterface(): Boolean
    fun sourceKind(): SourceKind
    fun constructors(): Collection<ClassWithTypeParameters>
    fun fields(): Collection<ValueLike>
    fun permittedTypes(): Collection<TypeLike>
    fun isRecord(): Boolean
    fun isSealed(): Boolean
    fun isValue(): Boolean

    /**
     * Nullable; isEquals treats a null fqName as no match.
     */
    val fqName: c_2?

    val companion: ClassKindDescriptor?
}
