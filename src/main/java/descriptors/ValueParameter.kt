package descriptors

/**
 * A parameter slot: ConstructorOwner and ReturnTypeOwner build on it.
 */
interface ValueParameter
