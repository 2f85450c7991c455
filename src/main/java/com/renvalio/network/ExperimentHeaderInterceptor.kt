package com.renvalio.network

import android.content.SharedPreferences
import app.experiment2.ExperimentParser
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Sends the server-side experiments the app is in with each request. ExperimentsRepository stores
 * one "name:partition:slot:ticket:version:trackingDisabled:useBackendHttpHeaders" entry per
 * experiment; those whose last part is "true" go out as "x-je-experiment-<name>: <partition>".
 */
class ExperimentHeaderInterceptor(
    private val preferences: SharedPreferences,
    private val getExperimentValuesUseCase: ExperimentParser
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val builder = chain.request().newBuilder()
        preferences.getStringSet("ExperimentsForInterceptor", emptySet()).orEmpty().forEach { entry ->
            val parts = getExperimentValuesUseCase.splitExperiment(entry)
            if (parts.size >= 7 && parts[6] == "true") builder.header("x-je-experiment-${parts[0]}", parts[1])
        }
        return chain.proceed(builder.build())
    }
}
