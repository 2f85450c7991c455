package descriptors

/**
 * Something that can carry annotations; TypeLike.constructor is typed with it.
 */
interface Annotated
