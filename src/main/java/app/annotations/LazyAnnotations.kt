package app.annotations

import concurrency.memo.ValueFactory
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor

/**
 * The annotation list comes from compute and is held through the base class with storageManager.
 */
internal class LazyAnnotations(
    storageManager: ValueFactory,
    compute: () -> List<AnnotationDescriptor>,
) : AbstractAnnotations(storageManager, compute) {
    /**
     * Always reports itself as non-empty, so checking emptiness never forces the lazy computation.
     */
    override fun isEmpty(): Boolean = false
}
