/*
 * Binds the reset password layout and switches it between three displays, chosen by the SaveState
 * passed to render. Views are looked up once at construction. The click listeners set in init pass
 * toolbar navigation, forgot password and retry taps to ResetPasswordCallback, so the callback
 * owner makes every decision.
 */
package app.resetpassword

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.appcompat.widget.Toolbar
import app.singleton.provider.SaveState
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.renvalio.authorization.ui.R

class ResetPasswordView(private val rootView: View, private val callback: ResetPasswordCallback) {

    interface ResetPasswordCallback {
        fun onNavigateUp()
        fun onForgotPasswordClicked()
        fun onRetryClicked()
    }

    private val toolbar: Toolbar = rootView.findViewById(R.id.toolbar)
    private val collapsingToolbar: CollapsingToolbarLayout = rootView.findViewById(R.id.collapsing_toolbar)
    /**
     * Child 0 is shown for the invalid link and reset displays, and child 1 for the sent display.
     */
    private val containerFlipper: ViewFlipper = rootView.findViewById(R.id.container_root)
    private val forgotPasswordButton: Button = rootView.findViewById(R.id.button_open_forgot_password)
    private val invalidLinkInstructions: TextView = rootView.findViewById(R.id.textview_invalid_link_instructions)
    private val errorContainer: View = rootView.findViewById(R.id.container_error)
    private val retryButton: Button = rootView.findViewById(R.id.error_pane_button_retry)
    private val headerImage: ImageView = rootView.findViewById(R.id.imageview_header)

    init {
        setupToolbar()
        forgotPasswordButton.setOnClickListener {
            callback.onForgotPasswordClicked()
        }
        retryButton.setOnClickListener {
            callback.onRetryClicked()
        }
    }

    private fun setupToolbar() {
        toolbar.setTitle(R.string.auth_title_fragment_reset_password)
        toolbar.setNavigationOnClickListener {
            callback.onNavigateUp()
        }
    }

    /**
     * Sets each of the four toggled views to the opposite of showResetPasswordState, so either
     * display can follow the other without leftover visibility.
     */
    private fun showInvalidLinkState() {
        containerFlipper.displayedChild = 0
        invalidLinkInstructions.visibility = View.VISIBLE
        forgotPasswordButton.visibility = View.VISIBLE
        headerImage.visibility = View.VISIBLE
        errorContainer.visibility = View.GONE
        collapsingToolbar.title = rootView.context.getString(R.string.auth_title_fragment_invalid_link)
    }

    private fun showResetPasswordState() {
        containerFlipper.displayedChild = 0
        errorContainer.visibility = View.VISIBLE
        invalidLinkInstructions.visibility = View.GONE
        forgotPasswordButton.visibility = View.GONE
        headerImage.visibility = View.GONE
        collapsingToolbar.title = rootView.context.getString(R.string.auth_title_fragment_reset_password)
    }

    /**
     * Only flips to child 1. The visibilities of the child 0 views stay as the previous state left
     * them, until render brings child 0 back.
     */
    private fun showSentState() {
        containerFlipper.displayedChild = 1
    }

    /**
     * Maps each SaveState to a display: NotSaved shows the invalid link display, Saving shows the
     * display with the error pane and the reset title, and Saved flips to the sent display.
     * Calling it again with another state replaces the previous display.
     */
    fun render(resetPasswordState: SaveState) {
        when (resetPasswordState) {
            SaveState.NotSaved -> showInvalidLinkState()
            SaveState.Saving -> showResetPasswordState()
            SaveState.Saved -> showSentState()
        }
    }
}
