package app.links.commands

import android.app.TaskStackBuilder
import android.content.Context
import app.checkout.di4.DispatcherTargets
import app.checkout.di4.ToggleNavigator
import app.deeplink2.DeepLinkHandler

class HelpCommand(
    private val helpDispatcher: DispatcherTargets,
    private val homeDispatcher: ToggleNavigator,
    private val taskStackBuilder: (Context) -> TaskStackBuilder = { TaskStackBuilder.create(it) },
) : DeepLinkHandler() {

    // Zero-based index, so this reads the third path segment.
    private val articleId by createPathSegment(2)

    // Home goes first so that back from help returns to home. If the link has no
    // third path segment, only home is opened.
    override fun handle() = setBlock { context ->
        val id = readArticleId()
        val builder = taskStackBuilder(context)
            .addNextIntent(homeDispatcher.createToggleIntent(context, false))
        if (id != null) builder.addNextIntentWithParentStack(helpDispatcher.createLinkIntent(context, id))
        builder.startActivities()
    }

    private fun readArticleId() = articleId
}
