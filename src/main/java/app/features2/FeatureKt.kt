/*
 * Feature2 extensions: an impression key match, and enabled checks that first wait for experiment
 * initialisation.
 */
package app.features2

import app.experiment.ExperimentImpression
import kotlinx.coroutines.flow.first

fun Feature2.matchesImpression(impression: ExperimentImpression): Boolean {
    return impression.experimentKey.contains(key)
}

/**
 * Suspends until observeInitialised() emits its first value, then reads isEnabled; whenEnabled
 * runs its block on the feature only when this returns true.
 */
suspend inline fun <reified T : Feature2> T.isSafeEnabled(): Boolean {
    this.experimentManager.observeInitialised().first()
    return isEnabled
}

suspend inline fun <reified T : Feature2> T.whenEnabled(crossinline block: T.() -> Unit) {
    if (isSafeEnabled()) {
        block()
    }
}
