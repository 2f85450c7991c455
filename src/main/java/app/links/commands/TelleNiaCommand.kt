/*
 * Handles a stamps link behind a feature flag: with the flag off it opens the toggle screen, and
 * with it on it chooses navigation by whether the dispatching activity is the root of its task. As
 * task root, it builds a stack of toggle screen, offers list and stamps, so back navigation walks
 * through them. Otherwise it opens stamps over the existing task.
 */
package app.links.commands

import android.app.TaskStackBuilder
import android.content.Context
import app.checkout.di4.OffersNavigator
import app.checkout.di4.ToggleNavigator
import app.deeplink2.DeepLinkHandler
import app.features2.TelleNiaFlags
import com.renvalio.links.GlobalDeepLinkDispatcherActivity

class TelleNiaCommand(
    private val telleNiaFeature: TelleNiaFlags,
    private val offerListDispatcher: OffersNavigator,
    private val homeDispatcher: ToggleNavigator,
    private val taskStackBuilder: (Context) -> TaskStackBuilder = DefaultTaskStackFactory,
) : DeepLinkHandler() {

    override fun handle() {
        setBlock { context ->
            if (telleNiaFeature.isTelleNiaEnabled().not()) {
                homeDispatcher.openToggle(context, false)
                return@setBlock
            }
            if (isRootTask(context)) {
                launchBackStack(context)
            } else {
                offerListDispatcher.openStamps(context)
            }
        }
    }

    private object DefaultTaskStackFactory : (Context) -> TaskStackBuilder {
        override fun invoke(context: Context) = TaskStackBuilder.create(context)
    }

    private fun launchBackStack(context: Context) {
        taskStackBuilder.invoke(context).apply {
            addNextIntent(homeDispatcher.createToggleIntent(context, false))
            addNextIntent(offerListDispatcher.createOffersListIntent(context))
            addNextIntent(offerListDispatcher.createStampsIntent(context))
            startActivities()
        }
    }

    /**
     * The block's context must be a GlobalDeepLinkDispatcherActivity, or the cast throws
     * ClassCastException.
     */
    private fun isRootTask(context: Context) = (context as GlobalDeepLinkDispatcherActivity).isTaskRoot
}
