/*
 * Receives an adapter position and its new checked state; ValnoVioAdapter implements it.
 */
package app.valnovio

interface CuisineSelectionListener {
    fun onCuisineSelected(position: Int, checked: Boolean)
}
