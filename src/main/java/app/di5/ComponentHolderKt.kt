/*
 * Returns the receiver's component; a receiver that is not a ComponentHolder throws
 * ClassCastException.
 */
@file:JvmName("ComponentHolderKt")

package app.di5

fun <T> Any.componentOf(): T {
    return (this as ComponentHolder<T>).component
}
