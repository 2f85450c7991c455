/*
 * A type parameterised by key and value types that declares no members.
 */
package concurrency.memo

interface Store<K, V>
