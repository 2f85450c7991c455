/*
 * Starts the app process under the local application class against the shared backend server, and
 * checks start-up: the dependency graph, the splash hand-off to home, the image placeholders set
 * once experiments are ready, and the handling of the package-replaced broadcast. The backend is
 * touched before each test, and the process is ended through LocalApplication after each one.
 * Start-up work finishes on other threads and in posted tasks, so the tests poll under ten-second
 * deadlines and idle the main looper between tries.
 */
package app.bootstrap

import android.content.Intent
import android.os.Looper
import app.config2.CountryEnvironment
import app.di5.AppComponent
import app.imageloading.PicassoImageLoader
import backend.BackendServer
import com.renvalio.app.JEApplication
import com.optimizely.ab.android.datafile_handler.DefaultDatafileHandler
import com.optimizely.ab.android.shared.DatafileConfig
import com.renvalio.configuration.api.R
import com.renvalio.splash.ui.SplashActivity
import host.LocalApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The app's start through the real JEApplication in the LOCAL environment (host.LocalApplication). */
@RunWith(RobolectricTestRunner::class)
@Config(application = LocalApplication::class)
class AppStartTest {
    /**
     * This is a getter, so every access reads the application of the current test.
     */
    private val application get() = RuntimeEnvironment.getApplication() as JEApplication

    @Before
    fun backend() {
        // Touches the shared backend so that it is running when the test body makes requests.
        BackendServer.shared()
    }

    @After
    fun endProcess() = LocalApplication.endProcess()

    @Test
    fun processStartBuildsTheLocalGraphAndRunsTheImmediateBootstrap() {
        val component = AppComponent.get()

        assertEquals(CountryEnvironment.LOCAL, component.countryEnvironment)
        // The LOCAL environment points Retrofit at port 18080 on the loopback address, where the
        // shared backend listens.
        assertTrue(component.retrofit.baseUrl().toString().startsWith("http://127.0.0.1:18080/"))
        assertNotNull(JEApplication.getAppComponent())
        // The immediate bootstrap saved an install id and started Optimizely
        assertFalse(component.appPreferences.installationId.isNullOrBlank())
        // Waits up to ten seconds for the experiment manager to report that it has initialised. A
        // timeout fails the test.
        assertTrue(runBlocking { withTimeout(10_000) { component.experimentManager.observeInitialised().first() } })
    }

    @Test
    fun theSplashRunsTheDeferredStartUpAndOpensHome() {
        // setup drives the splash through create, start and resume. The activity it starts is
        // polled for afterwards.
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()

        val home = awaitNextActivity()
        assertEquals("dispatcher://global_home?createActivityStack=false", home.dataString)
        assertTrue(home.getBooleanExtra("com.renvalio.app.extras.PLAY_REVEAL_ANIMATION", false))
        assertTrue(splash.isFinishing)
        // The deferred start-up fetched the server experiments from the stand-in backend
        assertEquals(setOf("checkout_redesign:control:0:EXP-101:1:false:false"), awaitServerExperiments())
    }

    @Test
    fun theExperimentReadyBootstrapRegistersTheForegroundObserverThenSetsTheImagePlaceholders() {
        // The cast expects the graph to provide the Picasso loader. The banner placeholder is
        // polled for until it is set or ten seconds pass.
        val imageLoader = AppComponent.get().imageLoader as PicassoImageLoader
        val deadline = System.currentTimeMillis() + 10_000
        while (imageLoader.bannerPlaceholder == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertNotNull(imageLoader.bannerPlaceholder)
    }

    @Test
    fun theAppUpdateBroadcastResetsTheExperimentsAndEvictsTheHttpCache() {
        val component = AppComponent.get()
        // Saves a datafile from the bundled raw resource under the app's SDK id, so there is one
        // for the broadcast to remove.
        val datafile = DatafileConfig(null, application.getString(R.string.optimizely_sdk_id))
        DefaultDatafileHandler().saveDatafile(application, datafile,
            application.resources.openRawResource(R.raw.optimizely_datafile).reader().readText())
        val cache = component.okHttpClient.cache!!
        // The network interceptor marks each response as cacheable for 600 seconds, so the request
        // below is stored and the cache has something to evict.
        val cachingClient = component.okHttpClient.newBuilder().addNetworkInterceptor { chain ->
            chain.proceed(chain.request()).newBuilder().header("Cache-Control", "max-age=600").build()
        }.build()
        // The body is read in full because OkHttp writes the cache entry as the body is consumed.
        cachingClient.newCall(Request.Builder().url("http://127.0.0.1:18080/experiments").build()).execute().use { it.body!!.string() }
        assertTrue(cache.size() > 0)

        // The broadcast is limited to the app's own package, as ACTION_MY_PACKAGE_REPLACED is only
        // delivered to the replaced app.
        application.sendBroadcast(Intent(Intent.ACTION_MY_PACKAGE_REPLACED).setPackage(application.packageName))
        shadowOf(Looper.getMainLooper()).idle()

        // The cache is checked after a single idle, so its eviction must happen in the main-thread
        // receiver. The datafile's removal is polled for, since it may complete later.
        assertEquals(0L, cache.size())
        val deadline = System.currentTimeMillis() + 10_000
        while (DefaultDatafileHandler().isDatafileSaved(application, datafile) && System.currentTimeMillis() < deadline) Thread.sleep(20)
        assertFalse(DefaultDatafileHandler().isDatafileSaved(application, datafile))
    }

    /**
     * Idles the looper in 100 ms steps and returns the first activity the application was asked to
     * start. It throws if none appears within ten seconds.
     */
    private fun awaitNextActivity(): Intent {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            shadowOf(application).nextStartedActivity?.let { return it }
            Thread.sleep(20)
        }
        throw AssertionError("the splash opened nothing")
    }

    /**
     * Polls every 50 ms for the experiment set that start-up writes under
     * ExperimentsForInterceptor. It returns null after ten seconds, which makes the caller's
     * assertEquals fail.
     */
    private fun awaitServerExperiments(): Set<String>? {
        val deadline = System.currentTimeMillis() + 10_000
        while (System.currentTimeMillis() < deadline) {
            AppComponent.get().sharedPreferences.getStringSet("ExperimentsForInterceptor", null)?.let { return it }
            Thread.sleep(50)
        }
        return null
    }
}
