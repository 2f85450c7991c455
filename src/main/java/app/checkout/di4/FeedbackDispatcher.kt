package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

class FeedbackDispatcher : FeedbackRoute {

    override fun openFeedback(context: Context) {
        context.startActivity(createFeedbackIntent(context))
    }

    override fun createFeedbackIntent(
        context: Context,
        formId: String?,
        customVariables: HashMap<String, String>?,
        bitmapUri: String?
    ): Intent {
        val uri = Uri.Builder().scheme("dispatcher").authority("feedback").build()
        return Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            `package` = context.packageName
            // Each extra is put even when its value is null, and receivers read them back under
            // these exact keys.
            putExtra(EXTRA_UB_FORM_ID, formId)
            // The HashMap is passed through the Serializable overload of putExtra.
            putExtra(EXTRA_UB_CUSTOM_VARIABLES, customVariables)
            putExtra(EXTRA_UB_BITMAP_URI, bitmapUri)
        }
    }

    private companion object {

        const val EXTRA_UB_FORM_ID = "com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_FORM_ID"

        const val EXTRA_UB_CUSTOM_VARIABLES = "com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_CUSTOM_VARIABLES"

        const val EXTRA_UB_BITMAP_URI = "com.renvalio.dispatcher.OrdersDispatcher.extras.EXTRA_UB_BITMAP_URI"
    }
}
