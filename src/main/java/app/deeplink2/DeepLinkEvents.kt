package app.deeplink2

import android.content.Context
import android.net.Uri
import app.crashlog.AppLog
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.reflect.KClass

/**
 * Matches a link against its routers (in order) and runs the first matching command. Once the
 * command's coroutines are done its block is handed out in a [DeepLinkEvent.CloseEvent]; a command
 * stopped by [reset] gives a [DeepLinkEvent.PendingIntentEvent] instead.
 */
class DeepLinkEvents(vararg routes: DeepLinkRouter.() -> Unit) : DeepLinkController() {

    private val routers = routes.map { route ->
        DeepLinkRouter(mutableListOf(), mutableListOf(), mutableListOf()).apply(route)
    }

    private var scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    private var requirementListener: (KClass<*>) -> Unit = NoOpRequirementHandler
    private val resolved = mutableMapOf<KClass<*>, Any>()
    private val waiting = mutableListOf<Pair<KClass<*>, CancellableContinuation<Any>>>()
    private var current: DeepLinkHandler? = null
    private var enabled = true

    /**
     * When enabled, each link and the command it finds are traced to the log.
     */
    fun setEnabled(enabled: Boolean) {
        this.enabled = enabled
    }

    fun setRequirementListener(listener: (KClass<*>) -> Unit) {
        requirementListener = listener
    }

    /**
     * Returns false when no router has a path for the uri; the listener then hears nothing.
     */
    fun handleDeepLink(uri: Uri, listener: (DeepLinkEvent) -> Unit): Boolean {
        val scheme = uri.scheme.orEmpty()
        val host = uri.host.orEmpty()
        val path = uri.path.orEmpty()
        val factory = routers.firstNotNullOfOrNull { it.match(scheme, host, path) }
        if (enabled) AppLog.trace("DeepLinkEvents: $uri -> ${factory != null}")
        if (factory == null) return false

        val command = factory()
        val supervisor = SupervisorJob()
        command.uri = uri
        command.controller = this
        command.supervisor = supervisor
        current = command
        command.handle()
        scope.launch {
            supervisor.complete()
            supervisor.join()
            if (current === command) current = null
            if (supervisor.isCancelled) {
                listener(DeepLinkEvent.PendingIntentEvent)
            } else {
                listener(DeepLinkEvent.CloseEvent(Destination(command.block)))
            }
        }
        return true
    }

    override suspend fun <T : Any> provide(handler: DeepLinkHandler, requirement: KClass<T>): T {
        resolved[requirement]?.let { value -> @Suppress("UNCHECKED_CAST") return value as T }
        val value = suspendCancellableCoroutine<Any> { continuation ->
            waiting.add(requirement to continuation)
            continuation.invokeOnCancellation { waiting.removeAll { it.second === continuation } }
            requirementListener(requirement)
        }
        @Suppress("UNCHECKED_CAST")
        return value as T
    }

    /**
     * Answers every command waiting for the requirement's class, and later requests too.
     */
    fun resolveRequirement(requirement: Any) {
        resolved[requirement::class] = requirement
        val answered = waiting.filter { it.first.isInstance(requirement) }
        waiting.removeAll(answered)
        answered.forEach { it.second.resume(requirement) }
    }

    /**
     * Stops the running command and forgets earlier answers.
     */
    fun reset() {
        resolved.clear()
        current?.supervisor?.cancel()
    }

    fun dispose() {
        reset()
        requirementListener = NoOpRequirementHandler
        scope.cancel()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
    }

    /**
     * Runs the command's block with the activity that shows the result.
     */
    class Destination(private val block: (Context) -> Unit) {
        fun launch(context: Context) = block(context)
    }

    abstract class DeepLinkEvent {
        class CloseEvent(val destination: Destination) : DeepLinkEvent()
        object PendingIntentEvent : DeepLinkEvent()
    }
}
