/*
 * Shows or hides a footer banner, made of a title and a list of messages, inside a parent view.
 * create wraps the parent view in a private implementation that finds the banner and its two text
 * views once. That implementation hides the banner straight away, so it stays hidden until
 * setBanner is called. Hiding goes through FooterBannerViewDefaults, which calls hideBanner on
 * whatever instance it is given.
 */
package helpcentre.ui

import android.text.TextUtils
import android.view.View
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import app.helpcentre3.HelpBanner
import com.renvalio.helpcentre.R

interface FooterBannerView {

    fun setBanner(helpBanner: HelpBanner)

    fun hideBanner()

    /** The default hide, callable as super<FooterBannerView> from composite views. */
    fun hideBannerDefault() = FooterBannerViewDefaults.hideBannerDefault(this)

    companion object {

        /**
         * Creates an instance of [FooterBannerView]
         *
         * @param view Parent view to obtain banner views
         */
        fun create(
            view: View
        ): FooterBannerView {
            return FooterBannerImplementation(view)
        }

        private class FooterBannerImplementation(
            view: View
        ) : FooterBannerView {

            private val banner: View = view.findViewById(R.StubIds.footer_banner)
            private val titleView: TextView = view.findViewById(R.StubIds.footer_banner_title)
            private val messageView: TextView = view.findViewById(R.StubIds.footer_banner_message)

            init {
                resetBanner()
            }

            private fun resetBanner() {
                FooterBannerView.FooterBannerViewDefaults.hideBannerDefault(this)
            }

            override fun setBanner(helpBanner: HelpBanner) {
                titleView.text = helpBanner.title
                // Messages are joined one per line; for ["A", "B"] the text is A, a newline, then
                // B, and an empty list gives an empty string.
                messageView.text = TextUtils.join("\n", helpBanner.messages)
                banner.isVisible = true
            }

            override fun hideBanner() {
                // isGone takes the banner out of layout as well as out of sight, and the title and
                // message texts stay set.
                banner.isGone = true
            }
        }
    }

    object FooterBannerViewDefaults {

        fun hideBannerDefault(footerBannerView: FooterBannerView) {
            footerBannerView.hideBanner()
        }
    }
}
