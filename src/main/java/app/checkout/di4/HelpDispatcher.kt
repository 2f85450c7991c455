package app.checkout.di4

import android.content.Context
import android.content.Intent
import android.net.Uri

class HelpDispatcher : DispatcherTargets {

    override fun openLink(context: Context, orderId: String?, message: String?) {
        context.startActivity(createTargetIntent(context, orderId, message))
    }

    override fun createLinkIntent(context: Context, articleId: String): Intent {
        val uri = Uri.Builder().scheme("dispatcher").authority(HELP_ARTICLE).appendQueryParameter(KEY_ARTICLE_ID, articleId).build()
        return Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            `package` = context.packageName
        }
    }

    /**
     * Starts the FAQ list directly; it offers no intent builder and is not an override.
     */
    fun openHelpFaqList(context: Context) {
        val uri = Uri.Builder().scheme("dispatcher").authority(HELP_FAQ_LIST).build()
        context.startActivity(
            Intent(Intent.ACTION_VIEW, uri).apply {
                addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                `package` = context.packageName
            }
        )
    }

    override fun createHomeIntent(context: Context): Intent {
        val uri = Uri.Builder().scheme("dispatcher").authority("uk-info-help").build()
        return Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            `package` = context.packageName
        }
    }

    override fun createTargetIntent(context: Context, orderId: String?, message: String?): Intent {
        // Adds orderId and then message, when present, as encoded query parameters on the "help" route.
        val uri = Uri.Builder().scheme("dispatcher").authority("help").apply {
            orderId?.let { appendQueryParameter("orderId", it) }
            message?.let { appendQueryParameter("message", it) }
        }.build()
        return Intent(Intent.ACTION_VIEW, uri).apply {
            addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
            `package` = context.packageName
        }
    }

    private companion object {

        const val HELP_FAQ_LIST = "help_faq_list"

        const val KEY_ARTICLE_ID = "articleId"

        const val HELP_ARTICLE = "help_article"
    }
}
