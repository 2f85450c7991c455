/*
 * Opens order help for a link carrying orderId and msg query parameters, choosing how by whether
 * the app already has activities. With at most one activity it builds a fresh stack of home, then
 * help. Otherwise it opens help directly on top of the existing screens.
 */
package app.links.commands

import android.app.ActivityManager
import android.app.TaskStackBuilder
import android.content.Context
import app.checkout.di4.DispatcherTargets
import app.checkout.di4.ToggleNavigator
import app.crashlog.AppLog
import app.deeplink2.DeepLinkHandler

class OrderHelpCommand(
    private val helpDispatcher: DispatcherTargets,
    private val homeDispatcher: ToggleNavigator,
    private val taskStackBuilder: (Context) -> TaskStackBuilder = { TaskStackBuilder.create(it) },
) : DeepLinkHandler() {

    private val orderId by createDefaultQueryParam()

    private val msg by createDefaultQueryParam()

    override fun handle() = setBlock { context ->
        val activityManager =
            context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Counts the activities across all of this app's tasks.
        val stackSize = activityManager.appTasks.sumOf { it.taskInfo.numActivities }
        AppLog.trace("HelpCommand: stack size $stackSize")
        // Only the handling activity means the app was not running, so home is stacked under help
        // to give back a place to land.
        if (stackSize <= 1) {
            // Example: a cold start gives stackSize 1, so home and help are started together. With
            // 3 activities open, the else branch runs instead.
            taskStackBuilder(context)
                .addNextIntent(homeDispatcher.createToggleIntent(context, false))
                .addNextIntentWithParentStack(
                    helpDispatcher.createTargetIntent(
                        context,
                        readOrderId(),
                        readMsg(),
                    )
                )
                .startActivities()
        } else {
            // No home intent is added here; back returns through the activities already in the
            // app's tasks.
            helpDispatcher.openLink(
                context,
                readOrderId(),
                readMsg(),
            )
        }
    }

    private fun readMsg() = msg

    private fun readOrderId() = orderId
}
