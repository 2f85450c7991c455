package com.renvalio.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment

/**
 * The app's dialog: a title, a message, an optional custom view and up to two buttons, all read
 * from its arguments. Button taps and closing are reported to the [BundleEventListener] that hosts
 * it (target fragment, parent fragment or activity) under the dialog's tag: the positive button as
 * ended, the negative button and closing without a choice as cancelled, and every close by the user
 * as completed, after the choice; subclasses override the callbacks to act themselves.
 */
open class RenvaLioDialog : DialogFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = arguments?.getBoolean(ARG_CANCELABLE, true) ?: true
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_renvalio_dialog, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = arguments ?: Bundle()
        view.findViewById<TextView>(R.id.title).showText(args.getString(ARG_TITLE))
        view.findViewById<TextView>(R.id.body).showText(args.getString(ARG_MESSAGE))
        val customView = args.getInt(ARG_CUSTOM_VIEW)
        if (customView != 0) {
            inflater().inflate(customView, view.findViewById<FrameLayout>(R.id.customViewContainer), true)
        }
        view.findViewById<Button>(R.id.buttonPrimary).apply {
            showText(args.getString(ARG_POSITIVE_BUTTON))
            setOnClickListener { onPositiveButtonClick() }
        }
        view.findViewById<Button>(R.id.buttonSecondary).apply {
            showText(args.getString(ARG_NEGATIVE_BUTTON))
            setOnClickListener { onNegativeButtonClick() }
        }
    }

    private fun inflater() = LayoutInflater.from(requireContext())

    private fun TextView.showText(text: String?) {
        this.text = text
        visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    /** The positive button: opens the deep link the dialog carries, else reports the end. */
    open fun onPositiveButtonClick() {
        if (arguments?.getString("BUNDLE_DEEPLINK_URL").isNullOrEmpty()) {
            getEventListener().onEventEnded(tag, arguments)
            getEventListener().onEventCompleted(tag, arguments)
            dismiss()
        } else {
            openDeepLink()
        }
    }

    open fun onNegativeButtonClick() {
        getEventListener().onEventCancelled(tag, arguments)
        getEventListener().onEventCompleted(tag, arguments)
        dismiss()
    }

    /** Closing without a choice (back, tap outside). */
    open fun onCloseRequested() {
        getEventListener().onEventCancelled(tag, arguments)
        getEventListener().onEventCompleted(tag, arguments)
    }

    open fun openDeepLink() = Unit

    override fun onCancel(dialog: DialogInterface) {
        super.onCancel(dialog)
        onCloseRequested()
    }

    /** The host that hears this dialog's events; one that ignores them when there is none. */
    fun getEventListener(): BundleEventListener =
        (targetFragment as? BundleEventListener)
            ?: (parentFragment as? BundleEventListener)
            ?: (activity as? BundleEventListener)
            ?: object : BundleEventListener {}

    companion object {
        const val ARG_TITLE = "title"
        const val ARG_MESSAGE = "message"
        const val ARG_POSITIVE_BUTTON = "positive_button"
        const val ARG_NEGATIVE_BUTTON = "negative_button"
        const val ARG_CUSTOM_VIEW = "custom_view"
        const val ARG_CANCELABLE = "cancelable"

        fun newInstance(arguments: Bundle): RenvaLioDialog = RenvaLioDialog().apply { this.arguments = arguments }

        fun createArguments(
            title: String?,
            message: String?,
            positiveButton: String?,
            negativeButton: String? = null,
            customView: Int = 0,
            cancelable: Boolean = true
        ): Bundle = Bundle().apply {
            putString(ARG_TITLE, title)
            putString(ARG_MESSAGE, message)
            putString(ARG_POSITIVE_BUTTON, positiveButton)
            putString(ARG_NEGATIVE_BUTTON, negativeButton)
            putInt(ARG_CUSTOM_VIEW, customView)
            putBoolean(ARG_CANCELABLE, cancelable)
        }

        fun buildArguments(title: String?, message: String?, button: String?): Bundle =
            createArguments(title, message, button)

        fun create(title: String?, message: String?, buttonText: String?, cancelable: Boolean = true): Bundle =
            createArguments(title, message, buttonText, cancelable = cancelable)

        fun createArgs(title: String?, body: String?, secondaryActionText: String?): Bundle =
            createArguments(title, body, null, negativeButton = secondaryActionText)
    }
}
