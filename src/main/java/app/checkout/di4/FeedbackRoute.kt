/*
 * Contract for opening feedback; the intent builder's extra arguments all default to null, so
 * callers may leave them out.
 */
package app.checkout.di4

import android.content.Context
import android.content.Intent

interface FeedbackRoute {
    fun openFeedback(context: Context)

    fun createFeedbackIntent(
        context: Context,
        formId: String? = null,
        customVariables: HashMap<String, String>? = null,
        bitmapUri: String? = null
    ): Intent
}
