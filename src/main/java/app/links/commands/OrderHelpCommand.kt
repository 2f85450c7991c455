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
        // Counts only this app's tasks, not the activities within them.
        val stackSize = activityManager.appTasks.size
        AppLog.trace("HelpCommand: stack size $stackSize")
        // No task means the app is not running, so home is stacked under help to give back a place
        // to land.
        if (stackSize == 0) {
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
            // The app already has a task, so help opens over it without rebuilding the stack.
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
