package com.renvalio.splash.ui

/**
 * Implemented by the splash screen: records in crash reports that the loading screen was shown.
 */
interface ComponentProvider {
    fun trackSplashShown()
}
