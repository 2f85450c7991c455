/*
 * Gson-mapped card button whose companion routes a tap to one ViewCallbacks method chosen by the
 * button's type string.
 */
package bot.message

import app.callback.ViewCallbacks
import com.google.gson.annotations.SerializedName

class CardAction(
        @field:SerializedName("type") val type: String? = null,
        @field:SerializedName("title") val title: String? = null,
        @field:SerializedName("value") val value: String? = null,
        @field:SerializedName("image") val image: String? = null
) {

    companion object {

        /**
         * openUrl goes to onTitleChanged, call to onUrlChanged and openJeUrl to onErrorShown, each
         * with the raw value; matching is case-sensitive.
         */
        fun handleAction(listener: ViewCallbacks, buttonType: String, value: String) {
            when (buttonType) {
                "openUrl" -> listener.onTitleChanged(value)
                "call" -> listener.onUrlChanged(value)
                "openJeUrl" -> listener.onErrorShown(value)
                // Any other button type is handled by the default action.
                else -> listener.onNavigated(value)
            }
        }

        /**
         * Alias for handleAction.
         */
        fun perform(listener: ViewCallbacks, buttonType: String, value: String) = handleAction(listener, buttonType, value)
    }
}
