package app.di6

import okhttp3.OkHttpClient

/**
 * Hook for shared OkHttp builder settings. At present it leaves the builder unchanged.
 */
fun OkHttpClient.Builder.applyDefaults() {
    // No additional configuration is applied.
}
