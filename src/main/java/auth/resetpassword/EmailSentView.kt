/*
 * Binds the reset-password "email sent" screen to a view it is given. At construction it looks up
 * its widgets and sets the toolbar title and back action. It also shows or hides the open-mail
 * button, wires up change-account and fills in the email. Each click goes to exactly one Callback
 * method, and the class keeps no other state.
 */
package auth.resetpassword

import android.view.View
import androidx.appcompat.widget.Toolbar
import app.crashlog.AppLog
import com.google.android.material.button.MaterialButton
import com.google.android.material.textview.MaterialTextView
import com.renvalio.authorization.ui.R

class EmailSentView(
    private val view: View,
    private val callback: Callback,
    email: String,
    private val showOpenMailButton: Boolean
) {
    interface Callback {
        fun onBack()
        fun onOpenMailApp()
        fun onChangeAccount()
    }

    private val toolbar: Toolbar = view.findViewById(R.id.toolbar)
    private val emailView = view.findViewById<View>(R.id.view_email)
    private val emailText = view.findViewById<MaterialTextView>(R.id.textview_email)
    private val openMailAppButton = view.findViewById<MaterialButton>(R.id.button_open_mail_app)
    private val changeAccountButton = view.findViewById<MaterialButton>(R.id.button_change_account)

    /**
     * This runs after the field initializers above, so every widget lookup is finished before
     * setup touches the widgets.
     */
    init {
        setupToolbar()
        setupOpenMailButton()
        changeAccountButton.setOnClickListener(::onChangeAccountClick)

        bindEmail(email)
    }

    private fun onChangeAccountClick(v: View) {
        callback.onChangeAccount()
    }

    private fun bindEmail(email: String) {
        // The content description includes the address, so screen readers announce where the mail
        // was sent.
        emailView.contentDescription =
            view.context.getString(R.string.auth_content_description_email_sent_to, email)

        emailText.text = email
    }

    private fun setupOpenMailButton() {
        if (showOpenMailButton) {
            openMailAppButton.visibility = View.VISIBLE
            openMailAppButton.setOnClickListener(::onOpenMailClick)
        } else {
            AppLog.debugWithTag(
                EmailSentViewTag.TAG,
                "No e-mail app available. Hiding Open Email App button."
            )

            // No click listener is attached while the button is hidden, so onOpenMailApp cannot
            // fire.
            openMailAppButton.visibility = View.GONE
        }
    }

    private fun onOpenMailClick(v: View) {
        callback.onOpenMailApp()
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_reset_password_email_sent)
        toolbar.setNavigationOnClickListener(::onBackClick)
    }

    private fun onBackClick(v: View) {
        callback.onBack()
    }
}
