/*
 * Fills a help-centre welcome row. initViews caches two text views, and setWelcomeMessage and
 * setNeedHelpText then write into them, so initViews must run before either setter.
 */
package app.helpcentre6

import android.view.View
import android.widget.TextView
import app.helpcentre.WelcomeView
import app.ui.adapter.BaseViewHolder
import com.renvalio.helpcentre.R

internal class WelcomeViewHolder(view: View) : WelcomeView, BaseViewHolder(view) {
    /**
     * lateinit: reading these before initViews throws UninitializedPropertyAccessException.
     */
    private lateinit var mWelcomeMessageView: TextView
    private lateinit var mNeedHelpView: TextView

    override fun initViews(view: View) {
        with(view) {
            mWelcomeMessageView = findViewById(R.StubIds.tv_welcome_message)
            mNeedHelpView = findViewById(R.StubIds.tv_need_help)
        }
    }

    override fun setWelcomeMessage(username: String) {
        val note =
            with(mWelcomeMessageView.context.resources) {
                // An empty username selects the offline message; otherwise the name is trimmed, so
                // " A " shows as "A". A blank name such as " " is not empty, so it takes the named
                // branch and trims to "".
                if (username.isEmpty()) {
                    getString(R.string.title_help_centre_welcome_message_offline)
                } else {
                    getString(R.string.title_help_centre_welcome_message, username.trim())
                }
            }
        mWelcomeMessageView.text = note
    }

    override fun setNeedHelpText(resId: Int) {
        mNeedHelpView.setText(resId)
    }
}
