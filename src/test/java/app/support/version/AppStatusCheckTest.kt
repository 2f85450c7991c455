/*
 * Checks the app-status flow that picks an OfflineState from server version rules, offline
 * windows, device SDK and build age, and what a resumed screen does with that state. Most tests
 * build GetAppVersionUseCase by hand from a repository, a build-date delegate and an SDK lambda.
 * Their service either runs through Retrofit against the shared BackendServer or gives a fixed
 * in-memory answer from serviceAnswering. One test instead goes through ServiceInfoConfig,
 * ApiServiceFactory and VersionStoreFactory. Dispatchers are unconfined so suspend work finishes
 * inside runBlocking.
 */
package app.support.version

import android.app.Activity
import android.app.Application
import android.content.Intent
import app.auth.permission.AppStatusActivityLifecycleCallbacks
import app.config.AppConfiguration
import app.config.Country
import app.coroutines.DispatcherProvider
import app.config2.CountryEnvironment
import app.crashlog.SystemClock2
import app.dagger.order.FeatureFlagChecker
import app.dagger.order.JsonFlagStore
import app.di.ApiServiceFactory
import app.di.VersionStoreFactory
import app.experiment.ExperimentManager
import app.experiment.NoOpExperimentManager
import app.features.ExpiringFeatureStore
import app.features2.BuildDateVersionCheckFeature
import app.features2.Feature2
import app.flags.FlagValues
import app.flags.FlagsFactory
import app.log.EventHandler
import app.log.RedactingSanitizer
import app.log.StatsLogger
import app.offline.OfflineState
import app.prefs.AppPreferences
import app.result.Result2
import app.serviceinfo.ServiceInfoConfig
import app.version.ApplicationVersionServiceProvider
import app.version.repository.ApplicationVersionRepository
import app.versioncheck.BuildDateVersionCheckDelegate
import app.versioncheck.BuildDateVersionChecker
import appversion.ApplicationVersion
import appstatus.SkipAppStatusCheck
import app.versioncheck.BuildDateCheckOverride
import appversion.OfflineStatus
import backend.BackendServer
import com.google.gson.Gson
import com.renvalio.appsupport.version.api.client.ApplicationVersionService
import com.renvalio.appsupport.version.ui.VersionForcedUpgradeActivity
import com.renvalio.appsupport.version.ui.VersionRecommendedUpgradeActivity
import com.renvalio.appsupport.version.ui.offline.AppOfflineActivity
import com.renvalio.configuration.api.R
import features.config.Properties
import features.config.RemoteConfig
import features.config.ResourcesConfigurationReaderFactory
import java.time.ZonedDateTime
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import offline.AppSupportLogger
import okhttp3.OkHttpClient
import host.LocalApplication
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLooper
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

// Application is given here until JEApplication is in the build.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppStatusCheckTest {

    /**
     * A getter, so each use reads the current Robolectric application rather than one captured
     * when the instance was built.
     */
    private val app: Application get() = RuntimeEnvironment.getApplication()

    // The preferences' holder keeps this test's application; later apps must not write to it
    @After
    fun endProcess() {
        // The store is reset before the process ends, so files added by serveBritishUpgrades do
        // not reach the next test.
        BackendServer.shared().store().reset()
        LocalApplication.endProcess()
    }

    /** The stand-in's data says all is well; a user's copy has en_GB support 100 and up and recommend 200, with one offline window long past. */
    private fun serveBritishUpgrades() = BackendServer.shared().start().store().locked {
        // Runs after the server is started, inside the store's locked block, adding the en_GB file
        // under serviceInformation.
        it.getAsJsonObject("serviceInformation").add("service-information-en_GB.json", com.google.gson.JsonParser.parseString(
            """{"minimumSDKVersion": "23", "minimumSupportedVersion": "100", "minimumRecommendedVersion": "200", "offlineStatuses": [{"id": "m",
            "startDate": "2020-01-01T02:00:00Z", "endDate": "2020-01-01T04:00:00Z", "title": "Down for maintenance", "message": "Back soon"}]}"""))
    }

    /**
     * Unconfined dispatchers run repository work on the calling thread, so results are ready when
     * the runBlocking call returns.
     */
    private val dispatchers = object : DispatcherProvider {
        override val io = Dispatchers.Unconfined
        override val default = Dispatchers.Unconfined
    }

    /**
     * Built on first use. StatsLogger.initStorage runs before the StatsLogger is created, and the
     * handler drops every event.
     */
    private val logger by lazy {
        val handler = object : EventHandler() {
            override fun process(event: HashMap<String, Any>) = Unit
            override fun getName(): String = "logs.example.test"
        }
        StatsLogger.initStorage(app)
        AppSupportLogger(StatsLogger(app, handler, RedactingSanitizer(), true))
    }

    /**
     * By default flags come from the bundled features file for the UK and experiments from the
     * no-op manager; remote config reads bundled resources with unconfined coroutines.
     */
    private fun featureFactory(
        experiments: ExperimentManager = NoOpExperimentManager,
        flags: FeatureFlagChecker = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagsFactory.getFlags(app.resources, R.raw.features)))
    ): Feature2.FeatureFactory {
        val remoteConfig = RemoteConfig.create(
            Properties("android", "LOCAL", "app", "UK", "10.1", "anon-1"),
            app,
            ResourcesConfigurationReaderFactory(app.resources, R.raw.feature_management, Dispatchers.Unconfined),
            coroutineScope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob()),
        )
        return Feature2.FeatureFactory(ExpiringFeatureStore(SystemClock2(), emptyMap()), flags, experiments, remoteConfig)
    }

    private fun buildDateDelegate(factory: Feature2.FeatureFactory = featureFactory(), daysSinceBuild: Long = 0): BuildDateVersionCheckDelegate {
        // The build date is today minus daysSinceBuild in dd-MM-yyyy form, so 90 makes the build
        // look 90 days old.
        val buildDate = java.time.LocalDate.now().minusDays(daysSinceBuild).format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        return BuildDateVersionCheckDelegate(
            BuildDateVersionChecker(buildDate, BuildDateVersionCheckFeature(factory), AppPreferences.getInstance(app)),
            logger
        )
    }

    /**
     * Only versionCode varies between tests; it is the installed version that is compared with the
     * server's minimums.
     */
    private fun configuration(versionCode: Int) = AppConfiguration(
        "http://127.0.0.1/", "£#,##0.00", "example.test", "", "", "", "GBP", null, "app-uk",
        renvaLioClientId = "client", versionCode = versionCode, deviceId = "device-1",
        facebookAppId = "fb", kountClientId = "kount"
    )

    private fun useCase(
        versionCode: Int,
        country: Country = Country.UK,
        sdk: Int = 35,
        service: ApplicationVersionService = Retrofit.Builder()
            .baseUrl(BackendServer.shared().baseUrl())
            .addConverterFactory(GsonConverterFactory.create())
            .build()
            .create(ApplicationVersionService::class.java),
        buildDate: BuildDateVersionCheckDelegate = buildDateDelegate()
    ): GetAppVersionUseCase {
        // Hands back the given service on every call.
        val provider = object : ApplicationVersionServiceProvider {
            override suspend fun invoke() = service
        }
        val repository = ApplicationVersionRepository(dispatchers, provider, configuration(versionCode), country, logger)
        // The lambda supplies the device SDK level, 35 by default, which is compared with the
        // server's minimum SDK.
        return GetAppVersionUseCase(buildDate, repository, logger) { sdk }
    }

    /**
     * Answers every file name with the same rules, so no server data is involved.
     */
    private fun serviceAnswering(
        supported: String, recommended: String, minSdk: String = "23", offline: List<OfflineStatus> = emptyList()
    ) = object : ApplicationVersionService {
        override suspend fun getInformation(fileName: String) = ApplicationVersion().apply {
            minimumSdkVersion = minSdk
            minimumSupportedVersion = supported
            minimumRecommendedVersion = recommended
            offlineStatuses = offline
        }
    }

    @Test
    fun statusCheckReadsTheCountryFileFromTheServerAndRecommendsAnUpgrade() = runBlocking {
        serveBritishUpgrades()
        // 150 is at least the supported 100 but below the recommended 200, giving Ready; 200 meets
        // both and gives Pending.
        val result = useCase(versionCode = 150)()
        assertEquals(Result2.Success(OfflineState.Ready), result)
        assertEquals(Result2.Success(OfflineState.Pending), useCase(versionCode = 200)())
    }

    @Test
    fun theAppsOwnWiringReachesTheServerAndForcesAnOutdatedVersionToUpgrade() = runBlocking {
        serveBritishUpgrades()
        // The service-information feature names the server; here it is the stand-in backend
        val experiments = object : ExperimentManager by NoOpExperimentManager {
            override fun getFeatureVariableString(featureKey: String, featureVariable: String) =
                BackendServer.shared().baseUrl()
        }
        val serviceInfo = ServiceInfoConfig(featureFactory(experiments), CountryEnvironment.STAGING)
        val provider = ApiServiceFactory.provideApiService(OkHttpClient(), Gson(), serviceInfo, dispatchers)
        val repository = ApplicationVersionRepository(dispatchers, provider, configuration(99), Country.UK, logger)
        // en_GB supports 100 and up, so 99 gets the forced-upgrade state (Online)
        val result = VersionStoreFactory.provideVersionStore(buildDateDelegate(), repository, logger)()
        assertEquals(Result2.Success(OfflineState.Online), result)
    }

    @Test
    fun aMissingServiceInformationFileFails() = runBlocking {
        // The store holds no file for Spain, and the use case returns the failed request as
        // Result2.Failure rather than throwing.
        BackendServer.shared().start()
        // Spain's file is named, but the server holds no such file (404)
        assertTrue(useCase(versionCode = 150, country = Country.ES)() is Result2.Failure)
    }

    @Test
    fun offlineWindowOutranksVersionRulesAndOldDevicesAreUnsupported() = runBlocking {
        val now = ZonedDateTime.now()
        // The window runs from an hour ago to an hour ahead, so it covers the check; version 1
        // would otherwise be forced to upgrade.
        val window = OfflineStatus().apply {
            statusId = "w1"; startDate = now.minusHours(1).toString(); endDate = now.plusHours(1).toString()
            title = "Offline"; message = "Maintenance"; imageUrl = null
        }
        val offline = useCase(versionCode = 1, service = serviceAnswering("100", "200", offline = listOf(window)))()
        // A missing image URL becomes empty
        assertEquals(Result2.Success(OfflineState.Offline("Offline", "Maintenance", "")), offline)

        // A forced update the device cannot install
        val unsupported = useCase(versionCode = 1, sdk = 21, service = serviceAnswering("100", "200", minSdk = "23"))()
        // Version 1 is below 100, so an upgrade would be forced, but SDK 21 is under the minimum
        // 23, so the state is Unavailable instead of Online.
        assertEquals(Result2.Success(OfflineState.Unavailable), unsupported)

        // Unparseable versions become 0, so nothing is forced or recommended
        assertEquals(Result2.Success(OfflineState.Pending), useCase(versionCode = 1, service = serviceAnswering("abc", "x"))())
    }

    @Test
    fun anUpToDateVersionIsJudgedByItsBuildDateOnceTheBuildDateCheckIsOn() = runBlocking {
        // No bundled flag file turns the check on: here the local flag and the experiment do
        val flags = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagValues(mapOf("default" to mapOf("build_date_version_check" to true)))))
        // Only the build-date feature is enabled, with 180 days for a forced update and 90 for a
        // recommended one; getValue throws on any other variable name.
        val experiments = object : ExperimentManager by NoOpExperimentManager {
            override fun isFeatureEnabled2(featureKey: String) = featureKey == "feature_build_date_version_check"
            override fun getFeatureVariableInteger(featureKey: String, featureVariable: String) =
                mapOf("force_update_days" to 180, "recommended_update_days" to 90).getValue(featureVariable)
        }
        val versions = serviceAnswering("100", "200")
        fun builtDaysAgo(days: Long) = buildDateDelegate(featureFactory(experiments, flags), days)

        // Version 200 passes the server rules, so build age alone decides: 180 days old forces an
        // upgrade (Online) and 90 days recommends one (Ready).
        assertEquals(Result2.Success(OfflineState.Online), useCase(200, service = versions, buildDate = builtDaysAgo(180))())
        assertEquals(Result2.Success(OfflineState.Ready), useCase(200, service = versions, buildDate = builtDaysAgo(90))())
        // Once the recommendation was shown, it is not made again within the week
        builtDaysAgo(90).markVersionCheckDone()
        // A new delegate is built here, yet the mark made through the previous one still holds, so
        // it is stored outside the delegate; the 90-day build now gives Pending.
        assertEquals(Result2.Success(OfflineState.Pending), useCase(200, service = versions, buildDate = builtDaysAgo(90))())
    }

    /**
     * Marked with SkipAppStatusCheck, so resuming it opens nothing even for version 99, as the
     * null result below shows.
     */
    class SkippedActivity : Activity(), SkipAppStatusCheck

    // What the status check on resume opens, and whether the resumed screen closes
    private fun resume(activity: Activity, versionCode: Int, service: ApplicationVersionService): Intent? {
        // The callbacks run the status check on resume. Idling the main looper lets any resulting
        // activity start be recorded before nextStartedActivity is read.
        AppStatusActivityLifecycleCallbacks(useCase(versionCode, service = service), logger).onActivityResumed(activity)
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivity
    }

    /**
     * A plain activity taken through setup, ready to be resumed by the callbacks.
     */
    private fun screen() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aResumedScreenIsSentWhereItsStatusSays() {
        val versions = serviceAnswering("100", "200")
        val outdated = screen()
        // 99 is below the supported 100, so the forced-upgrade screen opens and the resumed screen
        // finishes.
        assertEquals(VersionForcedUpgradeActivity::class.java.name, resume(outdated, 99, versions)?.component?.className)
        assertTrue(outdated.isFinishing)

        val older = screen()
        // 150 gets the recommended-upgrade screen, while the current screen stays open.
        assertEquals(VersionRecommendedUpgradeActivity::class.java.name, resume(older, 150, versions)?.component?.className)
        assertFalse(older.isFinishing)
        assertNull(resume(screen(), 200, versions))

        // Once the recommended upgrade was put off, neither upgrade screen opens
        BuildDateCheckOverride.enabled = true
        // While the override is on, even version 99 opens nothing. finally switches it off so the
        // flag cannot carry into later tests.
        try {
            assertNull(resume(screen(), 99, versions))
        } finally {
            BuildDateCheckOverride.enabled = false
        }
        assertNull(resume(Robolectric.buildActivity(SkippedActivity::class.java).setup().get(), 99, versions))

        val now = ZonedDateTime.now()
        val window = OfflineStatus().apply {
            statusId = "w1"; startDate = now.minusHours(1).toString(); endDate = now.plusHours(1).toString()
            title = "Offline"; message = "Maintenance"
        }
        val closed = screen()
        // Version 150 would otherwise get a recommendation, but the open window wins. The offline
        // screen opens with the message in its ARG_MESSAGE extra, and the resumed screen finishes.
        val offline = resume(closed, 150, serviceAnswering("100", "200", offline = listOf(window)))!!
        assertEquals(AppOfflineActivity::class.java.name, offline.component?.className)
        assertEquals("Maintenance", offline.getStringExtra("ARG_MESSAGE"))
        assertTrue(closed.isFinishing)
    }
}
