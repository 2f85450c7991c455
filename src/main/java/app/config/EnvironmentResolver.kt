package app.config

import app.prefs.DebugPreferences

/** Resolves the release track from the debug preferences. */
class EnvironmentResolver(private val debugPreferences: DebugPreferences) {
    fun resolveEnvironment(): Environment =
        if (debugPreferences.isBetaEnabled) Environment.Beta else Environment.Production
}
