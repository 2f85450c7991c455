/*
 * Marks a no-argument function as a value produced when invoked.
 */
package concurrency.memo

interface DeferredValue<T> : () -> T
