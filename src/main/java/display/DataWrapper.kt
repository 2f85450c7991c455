package display

/** The data a help-flow step is opened with: the params posted with its next request. */
data class DataWrapper(val params: Map<String, Any?> = emptyMap())
