package descriptors

/**
 * Root of the descriptor interfaces: anything declared in a scope.
 */
interface DeclarationDescriptor
