/*
 * Fills, styles and clears the message text of a help-centre screen, plus an optional line of text
 * shown after it. create wraps the parent view in a private implementation that finds both
 * TextViews once. The message view is required, while the post-text view may be absent, in which
 * case post-text calls do nothing. Each setter makes its view visible and clearMessageBody hides
 * both, so visibility shows whether content was set since the last clear.
 */
package helpcentre.ui

import android.text.Spanned
import android.view.View
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.renvalio.helpcentre.R

interface MessageBodyView {

    fun setMessageBody(messageBody: String)

    fun setMessageBackground(backgroundRes: Int)

    fun clearMessageBody()

    fun setMessageSpanned(message: Spanned)

    fun setMessageBodyPosttext(postText: String)

    /** The default clear, callable as super<MessageBodyView> from composite views. */
    fun clearMessageBodyDefault() = MessageBodyViewDefaults.clearMessageBodyDefault(this)

    companion object {

        fun create(view: View): MessageBodyView {
            return MessageBodyViewImplementation(view)
        }

        private class MessageBodyViewImplementation(view: View) : MessageBodyView {

            private val messageView: TextView = view.findViewById(R.StubIds.message_body)
            /**
             * Nullable because the layout may lack this id; findViewById then returns null and the
             * safe calls below skip every use.
             */
            private val messagePostTextView: TextView? =
                view.findViewById(R.StubIds.message_body_posttext)

            override fun setMessageBodyPosttext(postText: String) {
                messagePostTextView?.apply {
                    this.text = postText
                    visibility = View.VISIBLE
                }
            }

            override fun setMessageBackground(backgroundRes: Int) {
                messageView.setBackgroundResource(backgroundRes)
            }

            /**
             * Clears the text as well as hiding it, so content from one screen does not reappear
             * when the view is shown again.
             */
            override fun clearMessageBody() {
                messageView.apply {
                    this.text = ""
                    this.visibility = View.GONE
                }

                messagePostTextView?.apply {
                    this.text = ""
                    this.visibility = View.GONE
                }
            }

            /**
             * Unlike setMessageBody, this also sets a font from the design resources. The typeface
             * stays on the view afterwards, so a later setMessageBody keeps it.
             */
            override fun setMessageSpanned(message: Spanned) {
                messageView.apply {
                    this.text = message
                    typeface = ResourcesCompat.getFont(
                        messageView.context,
                        com.renvalio.app.design.R.font.just_eat_basis_regular
                    )
                    this.visibility = View.VISIBLE
                }
            }

            override fun setMessageBody(messageBody: String) {
                messageView.apply {
                    this.text = messageBody
                    this.visibility = View.VISIBLE
                }
            }
        }
    }

    object MessageBodyViewDefaults {

        fun clearMessageBodyDefault(messageBodyView: MessageBodyView) {
            messageBodyView.clearMessageBody()
        }
    }
}
