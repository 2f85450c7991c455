/*
 * Attaches a dropdown of suggested email addresses to an email field, but only when the autofill
 * checker reports that autofill is not enabled for the given context.
 */
package auth.email

import android.content.Context
import android.widget.ArrayAdapter
import app.smartlock.AutofillChecker
import com.renvalio.authorization.ui.AutoCompleteWithHintTextView
import com.renvalio.authorization.ui.R

class EmailAutoCompleter(
    private val autoFillAvailabilityResolver: AutofillChecker,
    private val suggestedEmailsHelper: SuggestedEmailsHelper
) {

    private fun isAutoFillUnavailable(context: Context) =
        !autoFillAvailabilityResolver.isAutofillEnabled(context)

    fun showSuggestions(context: Context, emailInput: AutoCompleteWithHintTextView) {
        // When autofill is enabled, nothing is attached, so the field keeps whatever adapter it
        // already had.
        if (isAutoFillUnavailable(context)) {
            val emails = suggestedEmailsHelper.suggestedEmails

            // An empty set is skipped, so an adapter with no items is never attached.
            if (emails.isNotEmpty()) {
                emailInput.setAdapter(
                    ArrayAdapter(
                        context,
                        R.layout.global_item_email_suggestions,
                        ArrayList(emails)
                    )
                )
                emailInput.threshold = 0
            }
        }
    }
}
