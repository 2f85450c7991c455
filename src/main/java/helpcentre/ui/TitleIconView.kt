/*
 * Manages the header area of a help-centre screen: a title, an optional icon, and a container of
 * secondary buttons with its divider. create wraps the parent view in a private implementation
 * that finds these four views once and resets them at once, hiding the icon, the title and the
 * secondary row. setQuitAction adds a button through ActionViewFactory and shows the row.
 * hideSecondaryButtons only hides that row, so its buttons stay in the container until something
 * empties it, such as ActionButtons.clearButtons on the same parent view.
 */
package helpcentre.ui

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import analytics.help.HelpCentreAnalytics
import app.helpcentre.view2.ActionViewFactory
import app.helpcentre3.GarleRenAction
import com.renvalio.helpcentre.R
import com.renvalio.helpcentre.model.garleren.ActionIllustration

interface TitleIconView {

    fun setTitle(title: String)

    fun setIcon(icon: ActionIllustration?)

    fun setQuitAction(quitAction: GarleRenAction)

    fun clearTitle()

    fun hideSecondaryButtons()

    /** The default reset, callable as super<TitleIconView> from composite views. */
    fun resetTitleIconDefault() = TitleIconViewDefaults.resetTitleIconDefault(this)

    companion object {

        /**
         * Creates an instance of [TitleIconView]
         *
         * @param view Parent view to obtain buttons and texts
         * @param helpCentreAnalytics The analytics tracker, to attach to the secondary buttons
         * @param actionListener Listener for the secondary buttons
         */
        fun create(
            view: View,
            helpCentreAnalytics: HelpCentreAnalytics,
            actionListener: HelpCentreActions
        ): TitleIconView {
            return TitleIconImplementation(view, helpCentreAnalytics, actionListener)
        }

        private class TitleIconImplementation(
            view: View,
            private val helpCentreAnalytics: HelpCentreAnalytics,
            private val actionListener: HelpCentreActions
        ) : TitleIconView {

            private val iconView = view.findViewById<ImageView>(R.StubIds.icon_frame)
            private val titleView = view.findViewById<TextView>(R.StubIds.title)
            private val secondaryButtonsContainer =
                view.findViewById<LinearLayout>(R.StubIds.ll_secondary_buttons_container)
            private val divider: View = view.findViewById(R.StubIds.divider_secondary_button)

            init {
                resetTitleIcon()
            }

            private fun resetTitleIcon() {
                TitleIconView.TitleIconViewDefaults.resetTitleIconDefault(this)
            }

            override fun clearTitle() {
                titleView.text = ""
                titleView.visibility = View.GONE
            }

            override fun hideSecondaryButtons() {
                secondaryButtonsContainer.visibility = View.GONE
                divider.visibility = View.GONE
            }

            override fun setTitle(title: String) {
                titleView.text = title
                titleView.visibility = View.VISIBLE
            }

            /**
             * A null icon hides the view but leaves the previous image in place; a non-null one
             * shows the view and loads its drawableId.
             */
            override fun setIcon(icon: ActionIllustration?) {
                if (icon == null) {
                    iconView.visibility = View.GONE
                } else {
                    iconView.visibility = View.VISIBLE
                    iconView.setImageResource(icon.drawableId)
                }
            }

            /**
             * Each call appends another button and keeps earlier ones, so two calls without
             * clearing the container show two quit buttons; the button gets LinearLayout.VERTICAL
             * as its orientation.
             */
            override fun setQuitAction(quitAction: GarleRenAction) {
                ActionViewFactory.addActionButton(
                    secondaryButtonsContainer,
                    LinearLayout.VERTICAL,
                    quitAction,
                    helpCentreAnalytics,
                    actionListener
                )
                secondaryButtonsContainer.visibility = View.VISIBLE
                divider.visibility = View.VISIBLE
            }
        }
    }

    object TitleIconViewDefaults {

        /**
         * Called through the interface, so on a composite view each step reaches its forwarding
         * override; setIcon(null) is the step that hides the icon.
         */
        fun resetTitleIconDefault(titleIconView: TitleIconView) {
            titleIconView.apply {
                hideSecondaryButtons()
                setIcon(null)
                clearTitle()
            }
        }
    }
}
