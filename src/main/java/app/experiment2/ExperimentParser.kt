package app.experiment2

class ExperimentParser {
    // Splits a colon-delimited experiment entry, dropping trailing empty parts
    fun splitExperiment(experiment: String): Array<String> {
        // "a:b::" gives [a, b], but "a::b" keeps the inner empty part as [a, "", b].
        return experiment.split(":".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
    }
}
