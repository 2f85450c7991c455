/*
 * Lets a host object expose a component of type T to componentOf().
 */
package app.di5

interface ComponentHolder<T> {
    val component: T
}
