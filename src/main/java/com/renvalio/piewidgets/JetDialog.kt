/*
 * Shows a design-system dialog whose title, body, button labels and closing rules all come from
 * its arguments bundle, built by createArguments or buildParams and attached by newInstance.
 * onViewCreated binds the views from that bundle. Each button handler reports to the listener
 * found by eventListener and then dismisses the dialog, passing the dialog's tag and the whole
 * arguments bundle, so a receiver tells dialogs apart by tag. Back or an outside touch goes
 * through onCancel to onCloseClicked.
 */
package com.renvalio.piewidgets

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatDialogFragment
import app.listener.BundleEventListener

/**
 * Design-system dialog: a title, a body and up to three buttons. The choice goes back, under the
 * dialog's tag, to the target fragment, else the parent fragment, else the activity, when it is a
 * [BundleEventListener]: the primary button as a load event, the secondary as a query event, the
 * tertiary and closing the dialog without a choice as a view event.
 */
open class JetDialog : AppCompatDialogFragment() {

    /** Receives a result that a dialog sends itself, delivered like a primary-button choice. */
    fun interface DialogResultListener {
        fun onDialogResult(tag: String?, result: Bundle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back closes the dialog unless isReversable was false; with no arguments at all it stays
        // closable.
        isCancelable = arguments?.getBoolean(ARG_REVERSABLE, true) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_jet_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        // Read from a different key than isCancelable; this one governs taps outside the dialog.
        dialog?.setCanceledOnTouchOutside(args.getBoolean(ARG_CANCELABLE, true))
        view.findViewById<TextView>(R.id.title).text = args.getString(ARG_TITLE)
        view.findViewById<TextView>(R.id.body).text = args.getString(ARG_MESSAGE)
        bindButton(view.findViewById(R.id.buttonPrimary), args.getString(ARG_PRIMARY)) { onPrimaryClicked() }
        bindButton(view.findViewById(R.id.buttonSecondary), args.getString(ARG_SECONDARY)) { onSecondaryClicked() }
        bindButton(view.findViewById(R.id.buttonTertiary), args.getString(ARG_TERTIARY)) { onTertiaryClicked() }
    }

    private fun bindButton(button: TextView?, text: String?, onClick: () -> Unit) {
        // A layout without this button makes the call a no-op.
        button ?: return
        button.text = text
        // A null label hides the button, so the dialog shows one, two or three buttons depending
        // on which labels were given.
        button.visibility = if (text == null) View.GONE else View.VISIBLE
        button.setOnClickListener { onClick() }
    }

    open fun onPrimaryClicked() {
        // The listener is looked up at click time; with none, the choice is dropped but the dialog
        // still dismisses.
        eventListener()?.onLoadEvent(tag, arguments)
        dismiss()
    }

    open fun onSecondaryClicked() {
        eventListener()?.onQueryEvent(tag, arguments)
        dismiss()
    }

    open fun onTertiaryClicked() {
        eventListener()?.onViewEvent(tag, arguments)
        dismiss()
    }

    open fun onCloseClicked() {
        eventListener()?.onViewEvent(tag, arguments)
        dismiss()
    }

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        // Reports the same view event, tag and bundle as the tertiary button.
        onCloseClicked()
    }

    /**
     * Unlike the buttons, this sends the given result bundle instead of the arguments and does not
     * dismiss the dialog.
     */
    fun dialogResultListener(): DialogResultListener =
        DialogResultListener { tag, result -> eventListener()?.onLoadEvent(tag, result) }

    /**
     * `as?` binds tighter than `?:`, so a target fragment that is not a listener skips the parent
     * fragment; e.g. a non-listener target, a listener parent and a non-listener activity give
     * null.
     */
    @Suppress("DEPRECATION")
    private fun eventListener(): BundleEventListener? =
        (targetFragment ?: parentFragment) as? BundleEventListener ?: activity as? BundleEventListener

    companion object {
        private const val ARG_TITLE = "jet_dialog_title"
        private const val ARG_MESSAGE = "jet_dialog_message"
        private const val ARG_PRIMARY = "jet_dialog_primary"
        private const val ARG_SECONDARY = "jet_dialog_secondary"
        private const val ARG_TERTIARY = "jet_dialog_tertiary"
        private const val ARG_CANCELABLE = "jet_dialog_cancelable"
        private const val ARG_REVERSABLE = "jet_dialog_reversable"

        /**
         * [cancelable]: a touch outside closes the dialog; [isReversable]: back closes it.
         */
        fun createArguments(
            title: String?,
            message: String?,
            primaryCta: String?,
            secondaryCta: String? = null,
            cancelable: Boolean = true,
            isReversable: Boolean = true,
            tertiaryCta: String? = null
        ): Bundle = Bundle().apply {
            putString(ARG_TITLE, title)
            putString(ARG_MESSAGE, message)
            putString(ARG_PRIMARY, primaryCta)
            putString(ARG_SECONDARY, secondaryCta)
            putString(ARG_TERTIARY, tertiaryCta)
            putBoolean(ARG_CANCELABLE, cancelable)
            putBoolean(ARG_REVERSABLE, isReversable)
        }

        /**
         * Maps positive to primary, negative to secondary and tertiary by name; its parameter
         * order differs from createArguments, where secondary comes before tertiary.
         */
        fun buildParams(
            title: String?,
            message: String?,
            positiveButtonText: String?,
            tertiaryButtonText: String?,
            negativeButtonText: String?
        ): Bundle = createArguments(title, message, positiveButtonText, negativeButtonText, tertiaryCta = tertiaryButtonText)

        fun newInstance(args: Bundle): JetDialog = JetDialog().apply { arguments = args }

        /**
         * A shortcut for one or two buttons; the dialog closes by back and by an outside touch,
         * and has no tertiary button.
         */
        fun newInstance(
            title: String?,
            message: String?,
            positiveButtonText: String?,
            negativeButtonText: String? = null
        ): JetDialog = newInstance(createArguments(title, message, positiveButtonText, negativeButtonText))
    }
}
