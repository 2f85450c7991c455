/*
 * Runs the start-up steps that must wait until the experiment manager is ready.
 * bootstrapExperimentManagerReady launches a coroutine on the application scope that refreshes
 * remote config and suspends until the experiment manager reports it is initialised. It then
 * registers the process lifecycle observer on the main thread, fills the image loader's
 * placeholders and initialises braze, in that order. After launching the coroutine, the method
 * starts the experiment manager with both trackers. The lifecycle and image-loader steps are
 * constructor lambdas, and create supplies neither, so instances built through it always use the
 * defaults.
 */
package app.bootstrap

import android.app.Application
import app.braze.BrazeManager
import app.braze.OfferBrazeSynchronizationTracker
import app.coroutines.AppScope
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import app.experiment.ExperimentManager
import app.features2.ExperimentImpressionTracker
import app.imageloading.ImageLoader
import app.imageloading.PicassoImageLoader
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.lifecycle.ProcessLifecycleOwner
import com.renvalio.app.design.R
import com.renvalio.appsupport.tracker.ApplicationForegroundedObserver
import com.renvalio.widget.PatternDrawable
import features.config.RemoteConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class BootstrapDependencies internal constructor(
    application: Application,
    private val imageLoader: ImageLoader,
    private val experimentManager: ExperimentManager,
    private val braze: BrazeManager,
    private val experimentImpressionTracker: ExperimentImpressionTracker,
    private val offerBrazeSynchronizationTracker: OfferBrazeSynchronizationTracker,
    private val dispatchers: DispatcherProvider,
    private val applicationScope: CoroutineScope,
    applicationForegroundedObserver: ApplicationForegroundedObserver,
    private val dorreRio: RemoteConfig,
    private val observeApplicationLifecycle: () -> Unit = {
        ProcessLifecycleOwner
            .get()
            .lifecycle
            .addObserver(applicationForegroundedObserver)
    },
    private val initialiseImageLoader: () -> Unit = {
        if (imageLoader is PicassoImageLoader) {
            val res = application.resources
            val theme = application.theme

            imageLoader::bannerPlaceholder.set(
                ResourcesCompat.getDrawable(
                    res,
                    R.drawable.restaurant_image_round_outline,
                    theme,
                ),
            )

            val patternDrawable =
                PatternDrawable(res).apply {
                    setBackgroundColor(
                        ResourcesCompat.getColor(res, R.color.placeholder_pattern_bg_color, theme),
                    )
                    setScale(1.2f)
                }

            // This single tinted wrapper is assigned to restaurantError, dishPlaceholder and
            // dishError, so a later change to its tint or state shows in all three, whereas the
            // two outline placeholders come from separate getDrawable calls.
            val wrappedDrawable = DrawableCompat.wrap(patternDrawable).also { drawable ->
                drawable.setTint(
                    ResourcesCompat.getColor(res, R.color.placeholder_pattern_secondary_color, theme),
                )
            }
            imageLoader::restaurantError.set(wrappedDrawable)
            imageLoader::cuisinePlaceholder.set(
                ResourcesCompat.getDrawable(
                    res,
                    R.drawable.restaurant_image_round_outline,
                    theme,
                ),
            )
            imageLoader::dishPlaceholder.set(wrappedDrawable)
            imageLoader::dishError.set(wrappedDrawable)

            AppLog.debugWithTag(TAG, "ImageLoader initialised")
        }
    },
) {
    /**
     * Starts the experiment manager and, once it is ready, runs the
     * bootstrap steps that depend on it.
     */
    fun bootstrapExperimentManagerReady(googleClientId: String) {
        AppLog.debugWithTag(TAG, "Starting optimizely deps bootstrap")
        // The launch returns at once, so initialise below runs on the caller's thread while this
        // coroutine waits; everything inside runs on the io dispatcher except the lifecycle step.
        applicationScope.launch {
            withContext(dispatchers.io) {
                AppLog.debugWithTag(TAG, "Waiting on optimizely to get ready first.")
                dorreRio.refresh()
                // first() suspends until observeInitialised emits its first value and then stops
                // collecting; if it never emits, none of the steps below run.
                experimentManager
                    .observeInitialised()
                    .first()
                AppLog.debugWithTag(TAG, "The ExperimentManager is now available.")

                withContext(Dispatchers.Main) {
                    observeApplicationLifecycle()
                }

                // Runs only after the main-thread block has returned, so the lifecycle observer is
                // registered before the image loader and braze are set up.
                initialiseImageLoader()
                braze.initialize()

                AppLog.debugWithTag(TAG, "Finished optimizely deps bootstrap.")
            }
        }
        // Called after the coroutine is launched, with the impression tracker listed before the
        // offer synchronization tracker.
        experimentManager.initialise(
            googleClientId,
            listOf(
                experimentImpressionTracker,
                offerBrazeSynchronizationTracker,
            ),
        )
    }

    companion object {
        private const val TAG = "BootstrapManagerReady"

        /**
         * Passes the AppScope as the CoroutineScope and leaves out both lambdas.
         */
        fun create(
            application: Application,
            imageLoader: ImageLoader,
            experimentManager: ExperimentManager,
            braze: BrazeManager,
            experimentImpressionTracker: ExperimentImpressionTracker,
            offerBrazeSynchronizationTracker: OfferBrazeSynchronizationTracker,
            dispatchers: DispatcherProvider,
            applicationScope: AppScope,
            applicationForegroundedObserver: ApplicationForegroundedObserver,
            dorreRio: RemoteConfig,
        ): BootstrapDependencies =
            BootstrapDependencies(
                application,
                imageLoader,
                experimentManager,
                braze,
                experimentImpressionTracker,
                offerBrazeSynchronizationTracker,
                dispatchers,
                applicationScope,
                applicationForegroundedObserver,
                dorreRio,
            )
    }
}
