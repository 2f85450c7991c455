/*
 * Robolectric tests for shared UI widgets: how SmoothBottomSheetDialogFragment chooses its
 * behaviour, how JetEditText keeps its inner views in step, and how SnackbarUtils styles its
 * snackbars. Sheet gives isContentTallerThanScreen a fixed answer, so each test chooses the short
 * or tall path. show() commits the sheet and idles the looper, so the dialog and its behaviour
 * exist before behaviorOf() reads the behaviour from the layout params of the material
 * bottom-sheet container.
 */
package com.renvalio.widget

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.graphics.Color
import android.widget.FrameLayout
import android.widget.TextView
import com.google.android.material.snackbar.Snackbar
import androidx.appcompat.app.AppCompatActivity
import androidx.coordinatorlayout.widget.CoordinatorLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.privomex.ui.view.JetEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import theme.ThemeContextWrapper

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DesignSystemWidgetsTest {

    class Sheet(private val tall: Boolean) : SmoothBottomSheetDialogFragment() {
        /**
         * A no-argument constructor is what FragmentManager uses when it recreates a fragment, so
         * this one defaults to short content.
         */
        constructor() : this(false)

        /**
         * The content's id is set to R.id.scrollViewContent; the override below ignores the view
         * it receives and returns the fixed answer.
         */
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
            FrameLayout(inflater.context).apply { id = R.id.scrollViewContent }

        override fun isContentTallerThanScreen(scrollViewContent: ViewGroup) = tall
    }

    private fun show(sheet: Sheet): AppCompatActivity {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        sheet.show(activity.supportFragmentManager, "sheet")
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()
        return activity
    }

    private fun behaviorOf(sheet: Sheet): CoordinatorLayout.Behavior<*>? {
        // The !! throws if the dialog has not been created yet, so this may only run after show().
        val bottomSheet = sheet.dialog!!.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        return (bottomSheet.layoutParams as CoordinatorLayout.LayoutParams).behavior
    }

    @Test
    fun shortContentOpensExpandedAndDraggingItAwayDismisses() {
        val sheet = Sheet(tall = false)
        val activity = show(sheet)

        val behavior = behaviorOf(sheet) as BottomSheetBehavior<*>
        // Short content keeps the plain BottomSheetBehavior, not the anchor subclass.
        assertFalse(behavior is AnchorBottomSheetBehavior<*>)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
        assertTrue(behavior.isHideable)

        // Hiding the sheet is expected to dismiss the fragment; idling and flushing transactions
        // let that removal finish before the lookup.
        behavior.state = BottomSheetBehavior.STATE_HIDDEN
        shadowOf(Looper.getMainLooper()).idle()
        activity.supportFragmentManager.executePendingTransactions()

        assertNull(activity.supportFragmentManager.findFragmentByTag("sheet"))
    }

    @Test
    fun tallContentRestsAtTheAnchorBehaviour() {
        val sheet = Sheet(tall = true)
        val activity = show(sheet)

        val behavior = behaviorOf(sheet) as AnchorBottomSheetBehavior<*>
        // Tall content gets the anchor behaviour with its offset taken from the dimension
        // resource; it is not fit to contents, yet still opens expanded.
        assertEquals(activity.resources.getDimensionPixelSize(R.dimen.bottom_sheet_dialog_anchor_point), behavior.anchorOffset)
        assertFalse(behavior.isFitToContents)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, behavior.state)
    }

    @Test
    fun aSheetClosedBeforeItsShowListenerRunsIsLeftAlone() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val sheet = Sheet()
        sheet.show(activity.supportFragmentManager, "sheet")
        activity.supportFragmentManager.executePendingTransactions()
        // The sheet is dismissed before the looper runs anything posted by showing it; the test
        // passes if that later work runs without throwing and the fragment is gone.
        sheet.dismiss()
        activity.supportFragmentManager.executePendingTransactions()
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(activity.supportFragmentManager.findFragmentByTag("sheet"))
    }

    @Test
    fun jetEditTextKeepsItsChildrenInStep() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The field is built under Theme_Jet through ThemeContextWrapper rather than under the
        // activity's own theme.
        val field = JetEditText(ThemeContextWrapper(activity, com.privomex.style.R.style.Theme_Jet), null)

        // Text made only of spaces reads back as empty.
        field.setText("   ")
        assertEquals("", field.getText().toString())
        // Text set on the field shows up in its inner editText.
        field.setText("221B Baker Street")
        assertEquals("221B Baker Street", field.editText.text.toString())

        // Disabling the field disables both the inner editText and the textInputLayout.
        field.isEnabled = false
        assertFalse(field.editText.isEnabled)
        assertFalse(field.textInputLayout.isEnabled)

        field.setError("Enter a street")
        assertEquals("Enter a street", field.error.toString())
    }

    @Test
    fun snackbarsTakeTheDesignSystemLook() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The FrameLayout becomes the content view, so the snackbar has a parent to attach to.
        val content = FrameLayout(activity).also { activity.setContentView(it) }

        val snackbar = SnackbarUtils.createFromText(content, "Added to basket", Snackbar.LENGTH_SHORT)

        val message = snackbar.view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        assertEquals("Added to basket", message.text.toString())
        // The expected look is white message text and a minimum height equal to the grid_72
        // dimension.
        assertEquals(Color.WHITE, message.currentTextColor)
        assertEquals(activity.resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.grid_72), snackbar.view.minimumHeight)
    }
}
