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

// Application is given here until JEApplication is in the build (part P01).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppStatusCheckTest {

    private val app: Application get() = RuntimeEnvironment.getApplication()

    private val dispatchers = object : DispatcherProvider {
        override val io = Dispatchers.Unconfined
        override val default = Dispatchers.Unconfined
    }

    private val logger by lazy {
        val handler = object : EventHandler() {
            override fun process(event: HashMap<String, Any>) = Unit
            override fun getName(): String = "logs.example.test"
        }
        StatsLogger.initStorage(app)
        AppSupportLogger(StatsLogger(app, handler, RedactingSanitizer(), true))
    }

    private fun featureFactory(experiments: ExperimentManager = NoOpExperimentManager): Feature2.FeatureFactory {
        val remoteConfig = RemoteConfig.create(
            Properties("android", "LOCAL", "app", "UK", "10.1", "anon-1"),
            app,
            ResourcesConfigurationReaderFactory(app.resources, R.raw.feature_management, Dispatchers.Unconfined),
            coroutineScope = CoroutineScope(Dispatchers.Unconfined + SupervisorJob()),
        )
        val checker = FeatureFlagChecker(Country.UK, JsonFlagStore(FlagsFactory.getFlags(app.resources, R.raw.features)))
        return Feature2.FeatureFactory(ExpiringFeatureStore(SystemClock2(), emptyMap()), checker, experiments, remoteConfig)
    }

    private fun buildDateDelegate(): BuildDateVersionCheckDelegate {
        val factory = featureFactory()
        val buildDate = java.time.LocalDate.now().format(java.time.format.DateTimeFormatter.ofPattern("dd-MM-yyyy"))
        return BuildDateVersionCheckDelegate(
            BuildDateVersionChecker(buildDate, BuildDateVersionCheckFeature(factory), AppPreferences.getInstance(app)),
            logger
        )
    }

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
            .create(ApplicationVersionService::class.java)
    ): GetAppVersionUseCase {
        val provider = object : ApplicationVersionServiceProvider {
            override suspend fun invoke() = service
        }
        val repository = ApplicationVersionRepository(dispatchers, provider, configuration(versionCode), country, logger)
        return GetAppVersionUseCase(buildDateDelegate(), repository, logger) { sdk }
    }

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
        BackendServer.shared().start()
        // en_GB: supported 100, recommended 200, one offline window long past
        val result = useCase(versionCode = 150)()
        assertEquals(Result2.Success(OfflineState.Ready), result)
        assertEquals(Result2.Success(OfflineState.Pending), useCase(versionCode = 200)())
    }

    @Test
    fun theAppsOwnWiringReachesTheServerAndForcesAnOutdatedVersionToUpgrade() = runBlocking {
        BackendServer.shared().start()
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
        BackendServer.shared().start()
        // Spain's file is named, but the server holds no such file (404)
        assertTrue(useCase(versionCode = 150, country = Country.ES)() is Result2.Failure)
    }

    @Test
    fun offlineWindowOutranksVersionRulesAndOldDevicesAreUnsupported() = runBlocking {
        val now = ZonedDateTime.now()
        val window = OfflineStatus().apply {
            statusId = "w1"; startDate = now.minusHours(1).toString(); endDate = now.plusHours(1).toString()
            title = "Offline"; message = "Maintenance"; imageUrl = null
        }
        val offline = useCase(versionCode = 1, service = serviceAnswering("100", "200", offline = listOf(window)))()
        // A missing image URL becomes empty
        assertEquals(Result2.Success(OfflineState.Offline("Offline", "Maintenance", "")), offline)

        // A forced update the device cannot install
        val unsupported = useCase(versionCode = 1, sdk = 21, service = serviceAnswering("100", "200", minSdk = "23"))()
        assertEquals(Result2.Success(OfflineState.Unavailable), unsupported)

        // Unparseable versions become 0, so nothing is forced or recommended
        assertEquals(Result2.Success(OfflineState.Pending), useCase(versionCode = 1, service = serviceAnswering("abc", "x"))())
    }

    class SkippedActivity : Activity(), SkipAppStatusCheck

    // What the status check on resume opens, and whether the resumed screen closes
    private fun resume(activity: Activity, versionCode: Int, service: ApplicationVersionService): Intent? {
        AppStatusActivityLifecycleCallbacks(useCase(versionCode, service = service), logger).onActivityResumed(activity)
        ShadowLooper.idleMainLooper()
        return shadowOf(activity).nextStartedActivity
    }

    private fun screen() = Robolectric.buildActivity(Activity::class.java).setup().get()

    @Test
    fun aResumedScreenIsSentWhereItsStatusSays() {
        val versions = serviceAnswering("100", "200")
        val outdated = screen()
        assertEquals(VersionForcedUpgradeActivity::class.java.name, resume(outdated, 99, versions)?.component?.className)
        assertTrue(outdated.isFinishing)

        val older = screen()
        assertEquals(VersionRecommendedUpgradeActivity::class.java.name, resume(older, 150, versions)?.component?.className)
        assertFalse(older.isFinishing)
        assertNull(resume(screen(), 200, versions))

        // Once the recommended upgrade was put off, neither upgrade screen opens
        BuildDateCheckOverride.enabled = true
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
        val offline = resume(closed, 150, serviceAnswering("100", "200", offline = listOf(window)))!!
        assertEquals(AppOfflineActivity::class.java.name, offline.component?.className)
        assertEquals("Maintenance", offline.getStringExtra("ARG_MESSAGE"))
        assertTrue(closed.isFinishing)
    }
}
