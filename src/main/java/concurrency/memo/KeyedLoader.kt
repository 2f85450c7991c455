/*
 * Marks a single-argument function as a loader producing values by key.
 */
package concurrency.memo

interface KeyedLoader<P, R> : (P) -> R
