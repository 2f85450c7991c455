/*
 * Declares a single-method contract for producing a value of type T.
 */
package app.checkout.component

interface Factory<T> {
    fun createInstance(): T
}
