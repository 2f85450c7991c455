package app.helpcentre

import androidx.annotation.StringRes

/**
 * The greeting row of the help centre: a welcome for the customer by name (or a signed-out
 * welcome) and a "need help" line.
 */
interface WelcomeView {
    fun setWelcomeMessage(username: String)

    fun setNeedHelpText(@StringRes resId: Int)

    /** The greeting and the line under the names the renderer uses. */
    fun setUserName(username: String) = setWelcomeMessage(username)

    fun setTitleResId(@StringRes resId: Int) = setNeedHelpText(resId)
}
