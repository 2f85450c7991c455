/*
 * Collects items and publishes a snapshot copy of the whole list after each append.
 */
package app.state

class ObservableList<T : Any> : ObservableState<List<T>>() {

    private val items = mutableListOf<T>()

    fun addItems(value: List<T>) {
        items.addAll(value)
        setState(items.toList())
    }
}
