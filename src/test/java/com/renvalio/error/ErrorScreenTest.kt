/*
 * Checks ErrorFactory's builder in two modes. showInView places an error view inside the anchor's
 * parent and hides the anchor, while into fills an ErrorView the caller supplies. The activity,
 * its FrameLayout content and the anchor are fields, so each test starts with the anchor as the
 * parent's only child. spec builds an ErrorSpec with id 50000 and the OK and Retry strings, and
 * codeHidden decides whether that id is appended to the description. The tests follow a button
 * click through to the action listener and the anchor's return.
 */
package com.renvalio.error

import android.app.Activity
import android.app.Application
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import com.renvalio.error.widget.ErrorView
import erroractions.ErrorAction
import erroractions.OrderEvent
import errorconfig.ErrorSpec
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.annotation.Config

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorScreenTest {

    private val context = Robolectric.buildActivity(Activity::class.java).setup().get()
    /**
     * The parent is made the activity's content view, so any view added beside the anchor is part
     * of a live hierarchy.
     */
    private val parent = FrameLayout(context).also { context.setContentView(it) }
    private val anchor = View(context).also { parent.addView(it) }

    private fun spec(codeHidden: Boolean) = object : ErrorSpec {
        override fun getId() = 50000
        override fun getTitle() = com.renvalio.menu.R.string.ok
        override fun getDescription() = com.renvalio.app.uk.R.string.retry
        override fun isCodeHidden() = codeHidden
    }

    /**
     * Searches the parent by id, which finds the error view that showInView added next to the
     * anchor.
     */
    private fun errorView() = parent.findViewById<LinearLayout>(R.id.boom_error_view)

    @Test
    fun errorShownInPlaceOfItsAnchorRunsTheActionAndBringsTheAnchorBack() {
        val clicked = mutableListOf<OrderEvent>()

        ErrorFactory.create(context).show(spec(codeHidden = false))
            .addAction(ErrorAction.RETRY, OrderEvent.SearchBoxAction { clicked += it })
            .showInView(anchor)

        val view = errorView()
        assertEquals(View.GONE, anchor.visibility)
        assertEquals("OK", view.findViewById<TextView>(R.id.error_title).text.toString())
        // With codeHidden false, the id is appended to the description in parentheses: "Retry"
        // becomes "Retry (50000)".
        assertEquals("Retry (50000)", view.findViewById<TextView>(R.id.error_description).text.toString())
        val button = view.findViewById<LinearLayout>(R.id.error_button_container).getChildAt(0) as Button
        // The first child of the button container is the RETRY action's button. Clicking it runs
        // the action, then hides the error view and shows the anchor again.
        button.performClick()

        assertEquals(listOf(ErrorAction.RETRY), clicked)
        assertEquals(View.GONE, view.visibility)
        assertEquals(View.VISIBLE, anchor.visibility)
    }

    @Test
    fun repeatedErrorsReuseOneViewAndFallBackToASingleOkButton() {
        val factory = ErrorFactory.create(context)

        factory.show(spec(codeHidden = true)).showInView(anchor)
        factory.show(spec(codeHidden = true)).showInView(anchor)

        // Two shows leave two children, the anchor and a single error view, so the second show
        // reuses the view instead of adding another.
        assertEquals(2, parent.childCount)
        assertEquals(View.GONE, anchor.visibility)
        val buttons = errorView().findViewById<LinearLayout>(R.id.error_button_container)
        // With no action added, the builder falls back to one OK button.
        assertEquals(1, buttons.childCount)
        assertEquals("OK", (buttons.getChildAt(0) as Button).text.toString())
        // With codeHidden true, the description has no id appended.
        assertEquals("Retry", errorView().findViewById<TextView>(R.id.error_description).text.toString())

        val inLayout = ErrorView(context)
        // into fills the ErrorView built here directly. It must end up visible with one button for
        // the one action.
        ErrorFactory.create(context).createBuilder(spec(codeHidden = true))
            .withAction(ErrorAction.RETRY, OrderEvent.SearchBoxAction { })
            .into(inLayout)
        assertEquals(View.VISIBLE, inLayout.visibility)
        assertEquals(1, inLayout.findViewById<LinearLayout>(R.id.error_button_container).childCount)

        // A new, empty FrameLayout is passed to hideErrorView. The asserts show that the error
        // view beside the anchor is still hidden and the anchor shown.
        val content = FrameLayout(context).also { parent.addView(it) }
        ErrorFactory.hideErrorView(content)
        assertEquals(View.GONE, errorView().visibility)
        assertEquals(View.VISIBLE, anchor.visibility)
    }
}
