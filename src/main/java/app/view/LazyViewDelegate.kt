/*
 * Property delegate that looks up a view by id on first read and returns the cached result on
 * every later read.
 */
package app.view

import android.view.View
import kotlin.reflect.KProperty

class LazyViewDelegate<T : View>(
    val view: View,
    val viewId: Int
) {

    private val lazyView = lazy { view.findViewById<T>(viewId) }
    private fun findView() = lazyView.value

    operator fun getValue(thisRef: Any?, property: KProperty<*>): T = findView()
}
