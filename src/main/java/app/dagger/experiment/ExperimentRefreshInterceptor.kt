/*
 * OkHttp interceptor that refreshes experiments before a Retrofit call whose method carries
 * RouteAnnotation, once the stored save time, ExperimentsSavedAt in SharedPreferences, is over
 * five minutes old. The refresh blocks the request's thread before the request proceeds.
 */
package app.dagger.experiment

import android.content.SharedPreferences
import app.experiment2.RouteAnnotation
import com.renvalio.experiment.ExperimentsRepository
import javax.inject.Provider
import okhttp3.Interceptor
import okhttp3.Response
import retrofit2.Invocation
import java.util.concurrent.TimeUnit

class ExperimentRefreshInterceptor(
    private val sharedPreferences: SharedPreferences,
    private val experimentApiManager: Provider<ExperimentsRepository>
) :
    Interceptor {

    companion object {
        private val cacheTtlMillis = TimeUnit.MINUTES.toMillis(5)
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val retrofitInvocation = request.tag(Invocation::class.java)
        val routeExperimentEndpoint =
            retrofitInvocation?.method()?.getAnnotation(RouteAnnotation::class.java)

        if (routeExperimentEndpoint != null) {
            if (isCacheExpired()) {
                // Both handlers are empty, so a failed fetch is ignored and the request still goes
                // out.
                experimentApiManager.get().fetchExperiments().blockingSubscribe({}, {})
            }
        }

        return chain.proceed(request)
    }

    /**
     * return boolean - is cache expired we call experiment endpoint to update experiment
     */
    private fun isCacheExpired(): Boolean {
        // With no stored time the default 0 counts as expired; if the experiments were saved at t,
        // they stay fresh until t + 300000 ms.
        val isExpired =
            sharedPreferences.getLong("ExperimentsSavedAt", 0) + cacheTtlMillis < System
                .currentTimeMillis()
        return isExpired
    }
}
