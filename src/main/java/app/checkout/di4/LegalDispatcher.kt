package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

class LegalDispatcher : ScreenLauncher {

    /**
     * The ScreenLauncher methods map to documents: launchHome opens terms and conditions,
     * launchHelp the cookies policy and launchSettings the privacy policy.
     */
    override fun launchHome(context: Context) {
        val intent = this.buildLegalItemIntent(context, "deep_link_terms_and_conditions")

        context.startActivity(intent)
    }

    override fun launchHelp(context: Context) {
        val intent = this.buildLegalItemIntent(context, "deep_link_cookies_policy")

        context.startActivity(intent)
    }

    override fun launchSettings(context: Context) {
        val intent = this.buildLegalItemIntent(context, "deep_link_privacy_policy")

        context.startActivity(intent)
    }

    private fun buildLegalItemIntent(context: Context, legalItem: String): Intent =
        this.createLegalItemIntent(context, legalItem)

    private fun createLegalItemIntent(context: Context, legalItem: String): Intent {
        val uri = Uri.Builder().scheme("dispatcher").authority("legal-item").build()

        return Intent(Intent.ACTION_VIEW, uri).apply {
            putExtra(DEEPLINK_LEGAL_ITEM, legalItem)
            `package` = context.packageName
        }
    }

    private companion object {

        const val DEEPLINK_LEGAL_ITEM = "deep_link_legal_item"
    }
}
