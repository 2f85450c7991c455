package descriptors



/**
 * Whether this member is `equals(Object)`, `hashCode()` or `toString()` of an interface.
 */
fun MemberLike.isOverridableFromAny(): Boolean {
    // Members of non-interfaces always return false, whatever their name or parameters.
    return containingClass.isInterface() && this is FunctionDescriptorLike &&
        hasObjectMethodSignature()
}

private fun FunctionDescriptorLike.hasObjectMethodSignature(): Boolean {
    val name = this.name.asString()
    return when {
        name == "equals" -> this.isEquals()
        // hashCode and toString count only when they take no value parameters.
        name == "hashCode" -> this.valueParameters.isEmpty()
        name == "toString" -> this.valueParameters.isEmpty()
        else -> false
    }
}

// There has to be exactly one value parameter, typed as java.lang.Object.
private fun FunctionDescriptorLike.isEquals(): Boolean {
    val valueParameter: ValueParameterLike? = valueParameters.singleOrNull()
    // A missing first parameter or a type that is not a TypeLike yields false.
    val typeDescriptor = valueParameter?.type as? TypeLike ?: return false
    val constructor = typeDescriptor.constructor
    return if (constructor is ClassKindDescriptor) {
        constructor.fqName?.asString() == "java.lang.Object"
    } else {
        false
    }
}
