/*
 * Binds a header item by setting its title as the text view's text.
 */
package helpcentre.nuggets

import app.helpcentre4.HeaderItem
import app.ui.adapter.ItemBinder
import views.TextItemView

class TextRenderer : ItemBinder<HeaderItem, TextItemView> {
    override fun bind(nugget: HeaderItem, view: TextItemView) {
        view.setText(nugget.title)
    }
}
