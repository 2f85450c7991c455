/*
 * A factory object whose single function wraps an ExperimentManager in a new ExperimentPreferences
 * instance.
 */
package app.basket.component

import app.experiment.ExperimentManager
import app.flags.ExperimentPreferences

object ExperimentModule {

    fun createFeature(experimentManager: ExperimentManager) = ExperimentPreferences(experimentManager)
}
