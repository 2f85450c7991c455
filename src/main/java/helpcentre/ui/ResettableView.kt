/*
 * Contract for views that can return to their default display state.
 */
package helpcentre.ui

interface ResettableView {
    fun reset()
}
