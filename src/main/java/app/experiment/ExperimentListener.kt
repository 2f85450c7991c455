package app.experiment

/**
 * Told of each experiment impression the experiment manager reports.
 */
interface ExperimentListener {

    fun onExperimentImpression(impression: ExperimentImpression)

    fun onImpression(impression: ExperimentImpression) = onExperimentImpression(impression)
}
