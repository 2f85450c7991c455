/*
 * The origin a ClassKindDescriptor reports through sourceKind(): source or binary.
 */
package descriptors

enum class SourceKind { SOURCE, BINARY }
