package app.experiment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Runs the listener in the given scope on every value the initialised flow emits, true or false.
 */
fun ExperimentManager.onInitialised(context: CoroutineScope, listener: () -> Unit) {
    context.launch {
        observeInitialised().collect { listener() }
    }
}
