package selection

import android.view.ViewGroup
import app.helpcentre.binding.CheckedItemBinding
import app.helpcentre3.Item
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.garleren.CheckedItem

/** The items a customer ticked in an item-selection step, in the order they are listed. */
class CheckedElements(val items: List<CheckedItem>)

/**
 * Reads the ticked rows of a checked-item list: each row's checkbox carries its Item as tag; an
 * item that needs more context sends what was typed for it.
 */
fun getCheckedElements(container: ViewGroup): CheckedElements {
    val items = (0 until container.childCount)
        .map { container.getChildAt(it) }
        .filter { it.id == R.StubIds.checked_item_container }
        .map { CheckedItemBinding.bind(it) }
        .filter { it.checkBox.isChecked }
        .map { binding ->
            val item = binding.checkBox.tag as Item
            val context = if (item.requireAdditionalContext) binding.additionalContextEdit.text?.toString() else null
            CheckedItem(item.id, context)
        }
    return CheckedElements(items)
}
