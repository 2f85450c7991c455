package checks

/** Fails fast with the given message when a value that must be there is missing. */
object NullChecks {
    fun assertNotNull(value: Any?, message: String) {
        checkNotNull(value) { message }
    }
}
