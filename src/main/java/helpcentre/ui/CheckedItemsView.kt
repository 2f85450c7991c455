/*
 * Builds a list of checkable item rows inside a buttons container and keeps a "Selected" button's
 * enabled state in step with whether any row is checked. Each row tap runs one shared listener. It
 * animates the row, shows or hides an extra-context field, clears that field's text on uncheck,
 * and refreshes the button. Title, action buttons and message body are handled by delegates built
 * from the same root view, and reset restores their defaults at construction. validateItems later
 * walks the rows, marks checked items that need context but have none, and attaches a one-time
 * watcher that clears the error once text appears.
 */
package helpcentre.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import java.util.WeakHashMap
import analytics.help.HelpCentreAnalytics
import androidx.core.view.GravityCompat
import androidx.transition.Slide
import androidx.transition.TransitionManager
import app.helpcentre.binding.CheckedItemBinding
import app.helpcentre.view2.ActionViewFactory
import app.helpcentre.view2.LegacyViewHelper
import app.helpcentre3.Item
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.garleren.CheckedItem

class CheckedItemsView(
        view: View,
        helpCentreAnalytics: HelpCentreAnalytics,
        actionListener: HelpCentreActions
) : ResettableView,
        TitleIconView by TitleIconView.create(view, helpCentreAnalytics, actionListener),
        ActionButtons by ActionButtons.create(view, helpCentreAnalytics, actionListener),
        MessageBodyView by MessageBodyView.create(view) {
    private val buttonsContainer: LinearLayout = view.findViewById(R.StubIds.ll_buttons_container)

    /**
     * Keys are context edit views that already carry a CheckedItemTextWatcher. Weak keys let
     * discarded rows be collected, and the map stops repeated validation from stacking watchers on
     * one edit.
     */
    private val watchedContextEdits = WeakHashMap<View, Boolean>()

    /**
     * Shared by every row. The clicked view must bind as a CheckedItemBinding and its checkbox tag
     * must be the Item, or the bind or cast fails.
     */
    private val itemClickListener = View.OnClickListener { clickedView ->
        val binding = CheckedItemBinding.bind(clickedView)
        val itemView = binding.checkedItemView
        val checkBox = binding.checkBox
        val item = checkBox.tag as Item

        val transition = Slide()
        transition.slideEdge = GravityCompat.START

        // Animates the layout changes made below within the clicked row, sliding from the start
        // edge, so the context field appearing or disappearing is animated.
        TransitionManager.beginDelayedTransition(clickedView as ViewGroup, transition)

        itemView.isChecked = checkBox.isChecked

        // Only items that require extra context have their field toggled: it is visible while
        // checked and gone while unchecked.
        if (item.requireAdditionalContext) {
            binding.additionalContextLayout.visibility = if (checkBox.isChecked) View.VISIBLE else View.GONE
        }

        // Unchecking wipes typed context, so re-checking later starts from an empty field.
        if (!checkBox.isChecked) {
            binding.additionalContextEdit.setText("")
        }

        // The tap may have changed whether any row is checked.
        updateButtonsEnabled()
    }

    init {
        reset()
    }

    /**
     * Appends one row per item in list order, then a single divider. Existing children are kept,
     * so a second call adds more rows instead of replacing them.
     */
    fun bindItems(items: List<Item>,
                  checkedItemList: List<CheckedItem>,
                  placeholderTextReplacement: Map<String, String>) {
        for (item in items) {
            ActionViewFactory.addCheckedItem(
                    parent = buttonsContainer,
                    item = item,
                    listener = itemClickListener,
                    checkedItemList = checkedItemList,
                    placeholderTextReplacement = placeholderTextReplacement)
        }

        LegacyViewHelper.addDivider(buttonsContainer)
    }

    /**
     * Enables the first child whose String tag contains "Selected" only while LegacyViewHelper
     * reports a checked item. The loop stops at that child, and with no match or no children
     * nothing changes.
     */
    fun updateButtonsEnabled() {
        val childCount = buttonsContainer.childCount
        var i = 0

        val isEnabled = LegacyViewHelper.hasCheckedItem(buttonsContainer)

        if (childCount > 0) {
            // The childCount > 0 guard keeps this do-while from calling getChildAt(0) on an empty
            // container.
            do {
                val viewChild = buttonsContainer.getChildAt(i)
                if (viewChild.tag != null && viewChild.tag is String) {
                    val id = viewChild.tag as String
                    if (id.contains("Selected")) {
                        viewChild.isEnabled = isEnabled
                        break
                    }
                }
                i += 1
            } while (i < childCount)
        }
    }

    // Runs each supertype's own default, not the delegates' forwarded versions
    override fun reset() {
        super<TitleIconView>.resetTitleIconDefault()
        super<MessageBodyView>.clearMessageBodyDefault()
        super<ActionButtons>.clearButtonsDefault()
    }

    /**
     * Returns true for an empty container. Returns false if any checked row that needs context has
     * empty text. The non-short-circuit `and` still validates every row, so every invalid row gets
     * its error, not just the first.
     */
    fun validateItems(placeholderTextReplacement: Map<String, String>): Boolean {
        var isEnabled = true
        val childCount = buttonsContainer.childCount
        var i = 0
        if (childCount > 0) {
            do {
                // Only item rows are bound here; the divider and any button children are skipped.
                if (buttonsContainer.getChildAt(i).id == R.StubIds.checked_item_container) {
                    val checkedItemBinding = CheckedItemBinding.bind(buttonsContainer.getChildAt(i))
                    isEnabled = isEnabled and
                            validateAdditionalContext(checkedItemBinding, placeholderTextReplacement)
                }

                i += 1
            } while (i < childCount)
        }

        return isEnabled
    }

    private fun validateAdditionalContext(binding: CheckedItemBinding,
                                          placeholderTextReplacement: Map<String, String>): Boolean {
        val tag = binding.checkBox.tag

        // An error needs all four conditions. For example, a checked item that requires context
        // with text "" fails, while an unchecked row passes whatever it holds.
        if (binding.checkBox.isChecked &&
                tag is Item &&
                tag.requireAdditionalContext &&
                binding.additionalContextEdit.text!!.isEmpty()) {

            // A caller-supplied message under the key validationErrorEmptyField takes precedence
            // over the built-in string resource.
            binding.additionalContextLayout.error = if (placeholderTextReplacement.containsKey("validationErrorEmptyField")) {
                placeholderTextReplacement["validationErrorEmptyField"]
            } else {
                binding.itemAdditionalContext.resources.getString(R.string.label_additional_context_error_empty)
            }

            // put returns null only the first time this edit is seen, so the watcher is attached
            // once per edit view.
            if (watchedContextEdits.put(binding.additionalContextEdit, true) == null) {
                binding.additionalContextEdit.addTextChangedListener(CheckedItemTextWatcher(binding))
            }

            return false
        }

        return true
    }

    /**
     * Only ever hides the error, as soon as the field has any text. The error is shown again only
     * by a later validateItems call.
     */
    private class CheckedItemTextWatcher(private val binding: CheckedItemBinding) : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        }

        override fun afterTextChanged(s: Editable?) {
            // A null Editable counts as empty text.
            val text = s?.toString() ?: ""

            if (text.isNotEmpty()) {
                binding.additionalContextLayout.isErrorEnabled = false
            }
        }
    }
}
