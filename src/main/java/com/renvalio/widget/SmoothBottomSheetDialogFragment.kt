/*
 * A bottom sheet dialog fragment that, once its dialog is shown, picks a sheet behavior by
 * comparing the content height with the screen height minus an anchor offset. onCreateDialog
 * registers a show listener, which calls setupBehavior. setupBehavior looks up the dialog's
 * internal views, installs either an AnchorBottomSheetBehavior or a plain BottomSheetBehavior,
 * registers callbacks that dismiss the dialog when the sheet is hidden, and adds a toolbar that
 * starts hidden. With the anchor behavior, a fully open sheet shows the toolbar and recolors both
 * windows through WindowStyler. Any other slide offset hides the toolbar again.
 */
package com.renvalio.widget

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.annotation.ColorRes
import androidx.annotation.IdRes
import androidx.appcompat.widget.Toolbar
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import styling.WindowStyler

open class SmoothBottomSheetDialogFragment : BottomSheetDialogFragment() {
    private var coordinator: CoordinatorLayout? = null
    private var container: ViewGroup? = null

    /**
     * Assigned in setupDialogViews when the dialog is shown. Reading it earlier throws.
     */
    private lateinit var scrollViewContent: ViewGroup
    private lateinit var toolbar: Toolbar
    private var bottomSheet: ViewGroup? = null
    private lateinit var behavior: CoordinatorLayout.Behavior<*>
    /**
     * Captured from the sheet's layout params only the first time setupDialogViews runs.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null

    @IdRes
    private var contentResourceId: Int = R.id.scrollViewContent

    @ColorRes
    private var backgroundColor: Int? = null

    private val anchorPointDimen: Int = R.dimen.bottom_sheet_dialog_anchor_point
    private var title: String = ""

    open fun getAnchorPointDimen(): Int = anchorPointDimen

    open fun getContentResourceId(): Int = contentResourceId

    open fun getBackgroundColor(): Int? = backgroundColor

    open fun getTitle(): String = title

    /**
     * Example: a 2000 px screen with a 600 px anchor dimension makes any content measured taller
     * than 1400 px use the anchor behavior. With no activity, heightPixels stays 0, so any
     * non-negative measured height passes.
     */
    open fun isContentTallerThanScreen(scrollViewContent: ViewGroup): Boolean {
        val displayMetrics = DisplayMetrics()
        activity?.windowManager?.defaultDisplay?.getMetrics(displayMetrics)

        val anchorPointHeight = resources.getDimensionPixelSize(getAnchorPointDimen())

        return scrollViewContent.measuredHeight > displayMetrics.heightPixels - anchorPointHeight
    }

    open fun setTitle(title: String) {
        this.title = title
    }

    open fun onDialogShown() {
        // override to provide functionality when dialog is shown
    }

    fun addViewToContainer(view: View) {
        container?.addView(view)
    }

    private fun setupDialogViews(di: DialogInterface) {
        // Skips view lookups once the fragment is detached, because resources and requireContext
        // would fail.
        if (!isAdded) return
        val internalDialog = di as BottomSheetDialog
        // Throws if the dialog has no view with getContentResourceId().
        scrollViewContent = internalDialog.findViewById(getContentResourceId())!!
        container = internalDialog.findViewById(com.google.android.material.R.id.container)
        bottomSheet = internalDialog.findViewById(com.google.android.material.R.id.design_bottom_sheet)
        bottomSheet?.elevation = resources.getDimensionPixelSize(com.renvalio.app.design.R.dimen.elevation_card).toFloat()
        coordinator = internalDialog.findViewById(com.google.android.material.R.id.coordinator)
        getBackgroundColor()?.let {
            bottomSheet?.setBackgroundColor(ContextCompat.getColor(requireContext(), it))
        }

        if (bottomSheetBehavior == null) {
            bottomSheetBehavior = (bottomSheet!!.layoutParams as CoordinatorLayout.LayoutParams).behavior as BottomSheetBehavior<View>?
        }
    }

    open fun setupBehavior(dialog: DialogInterface) {
        if (!isAdded) return
        setupDialogViews(dialog)

        val shouldUseAnchorBehavior = isContentTallerThanScreen(scrollViewContent)
        behavior = if (shouldUseAnchorBehavior) {
            AnchorBottomSheetBehavior<View>(context, null)
        } else {
            // Installs a fresh BottomSheetBehavior on the sheet first, so the later
            // BottomSheetBehavior.from call returns that new instance.
            bottomSheet?.let { it.layoutParams = (it.layoutParams as CoordinatorLayout.LayoutParams).apply { setBehavior(BottomSheetBehavior<View>()) } }
            this.dialog!!.window!!.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            BottomSheetBehavior.from(bottomSheet!!)
        }

        when (behavior) {
            is AnchorBottomSheetBehavior<*> -> {
                setupAnchorBehavior()
                setupAnchorCallback()
                onAnchorSetupComplete()
            }
            is BottomSheetBehavior<*> -> {
                with(behavior as BottomSheetBehavior<*>) {
                    // With peek height 0 and hiding allowed, dragging the sheet down hides it, and
                    // the callback then dismisses the dialog.
                    state = BottomSheetBehavior.STATE_EXPANDED
                    peekHeight = 0
                    isFitToContents = true
                    isHideable = true
                }

                bottomSheet?.layoutParams.apply {  this?.height = ViewGroup.LayoutParams.WRAP_CONTENT }
                // On the first setup this returns at once, because the toolbar is only created
                // later by addToolbar.
                makeWindowTransparent()

                setupBottomSheetCallback()
                onBottomSheetSetupComplete()
            }
        }

        // Runs after both branches; the initialization guard inside stops a second toolbar when
        // the dialog is shown again.
        addToolbar()
    }

    open fun onAnchorSetupComplete() {
        // override when achor has been setup
    }

    open fun onBottomSheetSetupComplete() {
        // override when the bottom sheet has been set up
    }

    /**
     * The anchor offset comes from the same dimension used in the height check, so both agree. The
     * sheet's params are rebuilt from the coordinator's params with the anchor behavior attached.
     */
    private fun setupAnchorBehavior() {
        bottomSheet?.also { bottomSheet ->
            (behavior as AnchorBottomSheetBehavior<*>).anchorOffset = resources.getDimensionPixelSize(getAnchorPointDimen())
            (bottomSheet.parent as CoordinatorLayout).also { coordinatorLayout ->
                bottomSheet.layoutParams = CoordinatorLayout.LayoutParams(coordinatorLayout.layoutParams).apply {
                    setBehavior(this@SmoothBottomSheetDialogFragment.behavior)
                }
            }

            (behavior as AnchorBottomSheetBehavior<*>).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    private fun setupAnchorCallback() {
        (behavior as AnchorBottomSheetBehavior<*>).addCallback(object : AnchorBottomSheetBehavior.Callback {
            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // A sheet that is settling below 30% open counts as dismissed. For example, an
                // offset of 0.2 while settling closes the dialog.
                if ((behavior as AnchorBottomSheetBehavior<*>).state == BottomSheetBehavior.STATE_SETTLING && slideOffset < 0.3f) {
                    dismiss()
                }

                // Only an offset of exactly 1, a fully open sheet, shows the toolbar.
                if (slideOffset == 1f) {
                    showToolbar()
                } else {
                    makeWindowTransparent()
                }
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }
        })
    }

    private fun setupBottomSheetCallback() {
        (behavior as BottomSheetBehavior<*>).addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                    dismiss()
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
            }
        })
    }

    private fun addToolbar() {
        if (::toolbar.isInitialized) return

        coordinator?.also { coordinatorLayout ->
            val inflater = LayoutInflater.from(requireContext())
            // The toolbar is inflated without attaching to the coordinator, then added by hand,
            // hidden, with navigation set to dismiss.
            toolbar = (inflater.inflate(R.layout.layout_bottom_sheet_toolbar, coordinatorLayout, false) as Toolbar).apply {
                coordinatorLayout.addView(this)
                visibility = View.GONE
                setNavigationOnClickListener { dismiss() }
            }
        }
    }

    /**
     * Reads the lateinit toolbar, so it only works after addToolbar has created it.
     */
    open fun showToolbar() = with(toolbar) {
        visibility = View.VISIBLE
        setTitle(this@SmoothBottomSheetDialogFragment.getTitle())
        val color = ContextCompat.getColor(requireContext(), com.renvalio.app.design.R.color.grey_400)
        WindowStyler.applyColor(color, requireActivity().window, dialog!!.window)
    }

    private fun makeWindowTransparent() {
        // Does nothing before the toolbar exists or after the fragment is detached.
        if (!::toolbar.isInitialized || !isAdded) return

        toolbar.visibility = View.GONE
        WindowStyler.resetColor(requireActivity().window, dialog!!.window)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
            (super.onCreateDialog(savedInstanceState) as BottomSheetDialog).apply {
                // Setup runs each time the dialog is shown, then the onDialogShown hook runs.
                setOnShowListener {
                    setupBehavior(this)
                    onDialogShown()
                }
            }
}
