/*
 * Builds rows of action buttons and text items inside a parent view's buttons container, and lets
 * callers enable, disable or clear them. ActionButtons.create wraps the parent view in a private
 * implementation that finds two LinearLayouts once. It then passes each action, with the shared
 * analytics tracker and action listener, to ActionViewFactory. The bind methods only forward to
 * the add methods, and ActionButtonsDefaults routes clearing back through the interface, so a
 * composite view's own override is the one that runs. clearButtons also empties the secondary
 * buttons container, which TitleIconView looks up in the same parent view for its quit button.
 */
package helpcentre.ui

import android.view.View
import android.widget.LinearLayout
import analytics.help.HelpCentreAnalytics
import androidx.core.view.children
import app.helpcentre.view2.ActionViewFactory
import app.helpcentre.view2.LegacyViewHelper
import app.helpcentre3.GarleRenAction
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.garleren.ButtonVariant

interface ActionButtons {

    /**
     * For actions that are not OPTION_EXTRA, block is called with the action inside the click
     * callback given to ActionViewFactory; OPTION_EXTRA actions never reach it.
     */
    fun addActionButtons(
        actions: List<GarleRenAction>,
        orientation: Int,
        showDivider: Boolean = false,
        block: (GarleRenAction) -> Boolean = { true }
    )

    fun addActionButton(
        action: GarleRenAction,
        orientation: Int,
        showDivider: Boolean = false,
        block: (GarleRenAction) -> Boolean = { true }
    )

    /** One action, or several, added with no divider and every click handled. */
    fun bindAction(
        action: GarleRenAction,
        orientation: Int,
        showDivider: Boolean = false,
        block: (GarleRenAction) -> Boolean = { true }
    ) = addActionButton(action, orientation, showDivider, block)

    fun bindActions(
        actions: List<GarleRenAction>,
        orientation: Int,
        showDivider: Boolean = false,
        block: (GarleRenAction) -> Boolean = { true }
    ) = addActionButtons(actions, orientation, showDivider, block)

    fun disablePrimaryButtons()

    fun enablePrimaryButtons()

    fun clearButtons()

    /** The default clear, callable as super<ActionButtons> from composite views. */
    fun clearButtonsDefault() = ActionButtonsDefaults.clearButtonsDefault(this)

    companion object {

        /**
         * Creates an instance of [ActionButtons]
         *
         * @param view Parent view to obtain buttons and texts
         * @param helpCentreAnalytics The analytics tracker, to attach to each action
         * @param actionListener Listener for all the actions
         */
        fun create(
            view: View,
            helpCentreAnalytics: HelpCentreAnalytics,
            actionListener: HelpCentreActions
        ): ActionButtons =
            ActionButtonsImpl(view, helpCentreAnalytics, actionListener)

        private class ActionButtonsImpl(
            view: View,
            private val helpCentreAnalytics: HelpCentreAnalytics,
            private val actionListener: HelpCentreActions
        ) : ActionButtons {

            // Both containers are looked up once, at construction; if the view lacks either id,
            // the null result fails against the non-null property type and construction throws.
            private val buttonsContainer: LinearLayout =
                view.findViewById(R.StubIds.ll_buttons_container)
            private val secondaryButtonsContainer: LinearLayout =
                view.findViewById(R.StubIds.ll_secondary_buttons_container)

            override fun addActionButtons(
                actions: List<GarleRenAction>,
                orientation: Int,
                showDivider: Boolean,
                block: (GarleRenAction) -> Boolean
            ) {
                // Orientation is set here and again for each action; with an empty list, only this
                // line changes the container.
                buttonsContainer.orientation = orientation
                for (action in actions) {
                    addActionButton(action, orientation, showDivider, block)
                }
            }

            override fun disablePrimaryButtons() {
                // Only children whose tag under R.integer.button_type equals ButtonVariant.PRIMARY
                // are changed; text items, dividers and untagged views are skipped because their
                // tag does not match.
                buttonsContainer.children.forEach { v ->
                    if (v.getTag(R.integer.button_type) == ButtonVariant.PRIMARY) {
                        v.isEnabled = false
                    }
                }
            }

            override fun enablePrimaryButtons() {
                buttonsContainer.children.forEach { v ->
                    if (v.getTag(R.integer.button_type) == ButtonVariant.PRIMARY) {
                        v.isEnabled = true
                    }
                }
            }

            override fun addActionButton(
                action: GarleRenAction,
                orientation: Int,
                showDivider: Boolean,
                block: (GarleRenAction) -> Boolean
            ) {
                buttonsContainer.orientation = orientation
                // OPTION_EXTRA actions become text items with no block and never get a divider.
                // For actions [PRIMARY, OPTION_EXTRA, SECONDARY] with showDivider true, dividers
                // follow the first and third actions but not the text item.
                if (action.buttonType == ButtonVariant.OPTION_EXTRA) {
                    ActionViewFactory.addTextItem(
                        buttonsContainer,
                        orientation,
                        action,
                        helpCentreAnalytics,
                        actionListener
                    )
                } else {
                    ActionViewFactory.addActionButton(
                        buttonsContainer,
                        orientation,
                        action,
                        helpCentreAnalytics,
                        actionListener,
                        { block(action) }
                    )
                    // The divider is appended after the button, so the last button in a row is
                    // also followed by one.
                    if (showDivider) {
                        LegacyViewHelper.addDivider(buttonsContainer)
                    }
                }
            }

            override fun clearButtons() {
                buttonsContainer.removeAllViews()
                // This clears the same container that TitleIconView fills in setQuitAction, so any
                // quit button is removed as well.
                secondaryButtonsContainer.removeAllViews()
            }
        }
    }

    object ActionButtonsDefaults {

        /**
         * Calls back through the interface, so on a composite view it reaches that view's
         * clearButtons override rather than this object's.
         */
        fun clearButtonsDefault(actionButtons: ActionButtons) {
            actionButtons.clearButtons()
        }
    }
}
