package locationsearch

import android.app.Application
import app.crashlog.CrashReporter
import app.log.StatsLogger
import app.provider.ApiLogReporter
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import com.mapbox.geojson.GeometryAdapterFactory
import com.mapbox.geojson.gson.GeoJsonAdapterFactory
import app.log.EventHandler
import app.log.RedactingSanitizer
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/** Retrofit on the stand-in backend with the Gson set-up of the app's LocationServicesModule. */
fun locationRetrofit(baseUrl: String): Retrofit = Retrofit.Builder()
    .baseUrl(baseUrl)
    .addConverterFactory(
        GsonConverterFactory.create(
            GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .registerTypeAdapterFactory(GeoJsonAdapterFactory.create())
                .registerTypeAdapterFactory(GeometryAdapterFactory.create())
                .create()
        )
    )
    .build()

/** The location API logger over the app's stats logger, its events kept in [logged]. */
fun locationLogger(app: Application, logged: MutableList<HashMap<String, Any>>): ApiLogReporter {
    StatsLogger.initStorage(app)
    val handler = object : EventHandler() {
        // the event map is filled with the logged values after this call
        override fun process(event: HashMap<String, Any>) { logged += event }
        override fun getName(): String = "logs.example.test"
    }
    return ApiLogReporter(
        StatsLogger(app, handler, RedactingSanitizer(), false, scope = CoroutineScope(Dispatchers.Unconfined), dispatcher = Dispatchers.Unconfined)
    )
}

/** A crash reporter that keeps the recorded exceptions. */
class RecordingCrashReporter : CrashReporter {
    val recorded = mutableListOf<Throwable?>()
    override fun setUserId(id: String) = Unit
    override fun setCustomKey(key: CrashReporter.CrashReporterKey, value: Any?) = Unit
    override fun initialise(isDebug: Boolean, simpleCountryCode: String) = Unit
    override fun logDebug(tag: String, message: String?) = Unit
    override fun logWarning(tag: String, message: String?) = Unit
    override fun recordException(throwable: Throwable?) { recorded += throwable }
    override fun log(message: String?) = Unit
    override fun logMessage(message: String?) = Unit
}
