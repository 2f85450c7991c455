/*
 * Builds help-centre flow rows in code and appends them to a parent: checkable item rows, tappable
 * text items, and action buttons with optional centred text lines above and below. Text items and
 * buttons send clicks through GarleRenAction.dispatchAction to HelpCentreActions and log the
 * action's buttonEvent to HelpCentreAnalytics when one is set. Checked rows instead forward to a
 * plain click listener with the row's root view, and leave the Item and price view in checkbox
 * tags for that listener to read. The functions keep no state, and each call creates new views.
 */
package app.helpcentre.view2

import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import com.renvalio.app.design.R
import com.renvalio.helpcentre.model.garleren.ButtonVariant
import com.renvalio.helpcentre.model.garleren.CheckedItem
import analytics.help.HelpCentreAnalytics
import app.helpcentre.binding.CheckedItemBinding
import app.helpcentre3.GarleRenAction
import app.helpcentre3.Item
import helpcentre.ui.HelpCentreActions
import app.ui.ColorResolver
import textutil.normalize
import theme.ThemeContextWrapper
import typography.TextAppearanceHelper

class ActionViewFactory {
    companion object {

        /**
         * Inflates one checkable row for item, fills it from item and from the first entry in
         * checkedItemList whose id matches, and appends it to parent.
         */
        fun addCheckedItem(
            parent: ViewGroup,
            item: Item,
            listener: View.OnClickListener,
            checkedItemList: List<CheckedItem>,
            placeholderTextReplacement: Map<String, String>,
        ) {
            val layoutInflater = LayoutInflater.from(parent.context)
            val rootView = layoutInflater.inflate(com.renvalio.helpcentre.R.layout.view_flow_checked_item, null)
            rootView.apply {
                val binding = CheckedItemBinding.bind(this)
                val itemView = binding.checkedItemView
                val checkBox = binding.checkedItem
                val priceField = binding.checkedItemPrice
                val additionalContentLayout = binding.itemAddtionalContextTextInputLayout
                val description = binding.itemDescription
                val additionalContext = binding.itemAddtionalContext

                priceField.text = item.price
                // The hint changes only when the map has a "hint" key; otherwise the layout's own
                // hint stays.
                placeholderTextReplacement["hint"]?.let { additionalContentLayout.hint = it }

                // Fires on both checking and unchecking, and passes rootView rather than the
                // checkbox. It is attached before the preselection below, so checking a stored
                // item there calls listener once while the row is being built.
                checkBox.setOnCheckedChangeListener { _, _ ->
                    listener.onClick(rootView)
                }

                // A null or empty description hides the whole itemView, not just the description
                // text.
                if (item?.description.isNullOrEmpty()) {
                    description.visibility = View.GONE
                    itemView.visibility = View.GONE
                } else {
                    description.text = item.description
                    description.visibility = View.VISIBLE
                    itemView.visibility = View.VISIBLE
                }

                // Preselect items that were previously selected
                val selectedItem = checkedItemList.find { it.id == item.id }
                // With no stored match the row starts unchecked with no additional context. With a
                // match, the stored additionalContext is shown only when it is non-empty.
                if (selectedItem == null) {
                    itemView.isChecked = false
                    checkBox.isChecked = false
                    additionalContext.visibility = View.GONE
                } else {
                    itemView.isChecked = true
                    checkBox.isChecked = true
                    if (selectedItem.additionalContext.isNullOrEmpty()) {
                        additionalContext.visibility = View.GONE
                    } else {
                        additionalContext.text = selectedItem.additionalContext
                        additionalContext.visibility = View.VISIBLE
                    }
                }

                checkBox.text = item.name
                // The listener gets rootView, so these tags on the checkbox are how it can reach
                // the Item and the price view.
                checkBox.tag = item
                checkBox.setTag(com.renvalio.helpcentre.R.StubIds.checked_item_price, priceField)
                // Tapping the row outside the checkbox only ever checks it; unchecking needs the
                // checkbox itself.
                this.setOnClickListener {
                    checkBox.isChecked = true
                }
            }
            parent.addView(rootView)
        }

        /**
         * Appends one tappable text row. Each call also overwrites parent's orientation and makes
         * parent visible.
         */
        fun addTextItem(
            parent: LinearLayout,
            orientation: Int,
            action: GarleRenAction,
            analytics: HelpCentreAnalytics,
            listener: HelpCentreActions
        ) {
            val layoutInflater = LayoutInflater.from(parent.context)
            val rootView = layoutInflater.inflate(com.renvalio.helpcentre.R.layout.view_flow_text_item, null)
            val textItem = rootView.findViewById<TextView>(com.renvalio.helpcentre.R.StubIds.text_item)
            textItem.setOnClickListener {
                // Here the action is dispatched before its event is logged, the reverse of the
                // button's order.
                GarleRenAction.dispatchAction(listener, action)
                action.buttonEvent?.let { analytics.logEventModel(it) }
            }
            textItem.text = action.title
            parent.orientation = orientation
            parent.addView(rootView)
            parent.visibility = View.VISIBLE
        }

        /**
         * Adds nothing for a null or empty list. Otherwise it adds one centred TextView holding
         * all lines joined by newlines, so ["A", "B"] becomes "A\nB".
         */
        private fun addTextLines(group: ViewGroup, list: List<String>?, paddingTop: Int, paddingBottom: Int) {
            list?.takeIf { it.isNotEmpty() }?.run {
                val context = group.context
                val textView = TextView(context).apply {
                    this.gravity = Gravity.CENTER_HORIZONTAL.or(Gravity.CENTER_VERTICAL)
                    this.setPadding(0, paddingTop, 0, paddingBottom)
                    TextAppearanceHelper.setTextAppearance(
                        this,
                        context,
                        R.style.TextAppearance
                    )
                    typeface = ColorResolver.loadFont(context, R.font.just_eat_basis_regular)
                    this.text = TextUtils.join("\n", list)
                }
                group.addView(textView)
            }
        }

        /**
         * Adds preText, then the button, then postText, so the optional lines frame the button.
         * When onPreActionClick returns false, the click neither logs nor dispatches. The default
         * always proceeds.
         */
        fun addActionButton(
            parent: ViewGroup,
            orientation: Int,
            action: GarleRenAction,
            analytics: HelpCentreAnalytics,
            listener: HelpCentreActions,
            onPreActionClick: (GarleRenAction) -> Boolean = { true },
        ) {
            val context = parent.context
            val resources = context.resources
            val grid8Px = resources.getDimensionPixelSize(R.dimen.grid_8)
            val grid16Px = resources.getDimensionPixelSize(R.dimen.grid_16)
            val grid32Px = resources.getDimensionPixelSize(R.dimen.grid_32)
            // The same style id serves as the theme overlay and as the default style attribute of
            // the button.
            val styleForButton = action.buttonType.styleId
            addTextLines(parent, action.preText, grid32Px, 0)
            val button =
                AppCompatButton(ThemeContextWrapper(context, styleForButton), null, styleForButton)
                    .apply {
                        when (action.buttonType) {
                            // Only these three variants get the bold font; any other keeps the
                            // style's typeface.
                            ButtonVariant.PRIMARY, ButtonVariant.SECONDARY, ButtonVariant.CLOSE_BUTTON -> {
                                typeface = ColorResolver.loadFont(context, R.font.just_eat_basis_bold)
                            }
                            else -> {}
                        }
                        // FOOD_SAFETY buttons get no side padding; all others get grid_8 on each
                        // side.
                        val padding =
                            if (action.buttonType == ButtonVariant.FOOD_SAFETY) 0 else grid8Px
                        text = action.title.normalize()
                        setPadding(padding, 0, padding, 0)
                        // Clears any transformation the style applies, such as all-caps, so the
                        // normalized title shows as written.
                        transformationMethod = null
                        minWidth = resources.getDimensionPixelSize(com.renvalio.helpcentre.R.dimen.action_button_min_width)
                        tag = action.id
                        // The id goes in the default tag and the variant under the button_type
                        // key, so code outside can tell buttons apart.
                        setTag(com.renvalio.helpcentre.R.integer.button_type, action.buttonType)
                        setOnClickListener {
                            if (onPreActionClick(action)) {
                                action.buttonEvent?.let(analytics::logEventModel)
                                GarleRenAction.dispatchAction(listener, action)
                            }
                        }
                        // The match is case-sensitive. Any action id containing "Selected"
                        // produces a disabled button.
                        if (action.id.contains("Selected")) {
                            isEnabled = false
                        }
                    }
            // 0 is LinearLayout.HORIZONTAL: width 0 with weight 1 shares the row equally among
            // buttons. Any other value makes the button full width.
            val layoutParams = LinearLayout.LayoutParams(
                when (orientation) {
                    0 -> 0 // Horizontal
                    else -> ViewGroup.LayoutParams.MATCH_PARENT // Vertical
                },
                ViewGroup.LayoutParams.WRAP_CONTENT
            ).apply {
                weight = 1f
                setMargins(grid16Px, grid8Px, grid16Px, grid8Px)
            }
            parent.addView(button, layoutParams)
            addTextLines(parent, action.postText, 0, grid32Px)
            parent.visibility = View.VISIBLE
        }
    }
}
