/*
 * Row contract the presenter drives: one title and one click action.
 */
package legal

interface LegalItemView {
    fun setTitle(title: String?)
    fun setOnClickListener(action: () -> Unit)
}
