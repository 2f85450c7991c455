/*
 * An Annotations implementation backed by a single list that the given compute function supplies
 * through the ValueFactory's lazy value. Every query reads that list through annotations(), so
 * subclasses only supply the compute function.
 */
package app.annotations

import concurrency.memo.ValueFactory
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
import kotlin.reflect.jvm.internal.impl.name.FqName

/**
 * Annotations whose list is computed once, on first use, through the storage manager.
 */
internal abstract class AbstractAnnotations(
    storageManager: ValueFactory,
    compute: () -> List<AnnotationDescriptor>,
) : Annotations {
    private val annotations = storageManager.createLazy(compute)

    override fun isEmpty(): Boolean = annotations().isEmpty()

    /**
     * toMutableList makes a new list on each call, so remove() through this iterator changes only
     * that copy, never the stored list.
     */
    override fun iterator(): MutableIterator<AnnotationDescriptor> =
        annotations().toMutableList().iterator()

    /**
     * The first match in list order wins, so with duplicate names later entries are never
     * returned. The result is null for an empty list or when no name matches.
     */
    override fun findAnnotation(fqName: FqName): AnnotationDescriptor? =
        annotations().firstOrNull { it.fqName == fqName }

    override fun hasAnnotation(fqName: FqName): Boolean = findAnnotation(fqName) != null
}
