package app.crashlog

/**
 * Holds a label identifying the current process
 */
object ProcessLabel {
    /**
     * Volatile makes a label set on one thread visible to the others.
     */
    @Volatile
    private var processLabel = "undefined"

    fun getProcessLabel() = processLabel

    fun setProcessLabel(simpleName: String, index: Int) {
        // For example, ("Main", 2) gives "Main 2".
        processLabel = "$simpleName $index"
    }
}
