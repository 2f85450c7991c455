package app.bootstrap

/**
 * Contract for keeping a per-install identifier and clearing first-run flags.
 */
interface InstallIdStore {
    /**
     * Clear flags for app
     */
    fun clearInstallFlags()

    /**
     * Create install ID and saves to Preferences
     */
    fun saveInstallationId()

    /**
     * Whether this store is enabled
     */
    fun isEnabled(): Boolean
}
