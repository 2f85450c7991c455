/*
 * Describes a class-like declaration through queries for its kind (annotation, enum, interface,
 * record, sealed, value), members, supertypes, permitted types and whether it came from source or
 * binary.
 */
package descriptors

import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.Name

interface ClassKindDescriptor : Annotated, Declaration, TypeParametersOwner {
    fun isAnnotationType(): Boolean
    fun functionLikes(): Collection<FunctionLike>
    fun isEnum(): Boolean
    fun nestedClassNames(): Collection<Name>
    fun methods(): Collection<FunctionDescriptorLike>
    fun supertypes(): Collection<TypeLike>
    fun isInterface(): Boolean
    fun sourceKind(): SourceKind
    fun constructors(): Collection<ClassWithTypeParameters>
    fun fields(): Collection<ValueLike>
    fun permittedTypes(): Collection<TypeLike>
    fun isRecord(): Boolean
    fun isSealed(): Boolean
    fun isValue(): Boolean

    /**
     * May be null; isEquals compares it to java.lang.Object, and null never matches.
     */
    val fqName: FqName?

    val companion: ClassKindDescriptor?
}
