/*
 * Lets lazy and deferred values back delegated properties, invoking them on every read.
 */
package concurrency.memo

import kotlin.reflect.KProperty

inline operator fun <T> LazyValue<T>.getValue(
    thisRef: Any?,
    p: KProperty<*>
): T = this()

inline operator fun <T> DeferredValue<T>.getValue(
    thisRef: Any?,
    p: KProperty<*>
): T = this()
