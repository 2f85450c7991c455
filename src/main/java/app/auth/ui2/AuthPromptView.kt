/*
 * Binds a toolbar and one button inside an already inflated view and forwards their clicks to a
 * Callback. The constructor flag is read once, during init, to choose whether the button shows the
 * continue label and reports onContinueClicked, or shows the login label and reports
 * onLoginClicked. The toolbar's navigation click goes to onBackClicked.
 */
package app.auth.ui2

import android.view.View
import android.widget.Button
import androidx.appcompat.widget.Toolbar
import com.renvalio.authorization.ui.R

class AuthPromptView(
    view: View,
    private val callback: Callback,
    private val isContinueMode: Boolean
) {

    /**
     * Both views are looked up by id while the object is being built, so the passed view must
     * already contain them before init runs.
     */
    private val toolbar = view.findViewById<Toolbar>(R.id.toolbar)
    private val continueButton = view.findViewById<Button>(R.id.button_continue)

    init {
        setupToolbar()
        setupContinueButton()
    }

    private fun setupContinueButton() {
        if(isContinueMode) {
            continueButton.setText(R.string.auth_continue)
            continueButton.setOnClickListener { onContinueClicked() }
        } else {
            continueButton.setText(R.string.auth_label_already_have_account_login)
            continueButton.setOnClickListener { onLoginClicked() }
        }
    }

    private fun onContinueClicked() {
        callback.onContinueClicked()
    }

    private fun onLoginClicked() {
        callback.onLoginClicked()
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_reset_password_sucess)
        toolbar.setNavigationOnClickListener { onBackClicked() }
    }

    private fun onBackClicked() {
        callback.onBackClicked()
    }

    interface Callback {
        fun onContinueClicked()
        fun onLoginClicked()
        fun onBackClicked()
    }
}
