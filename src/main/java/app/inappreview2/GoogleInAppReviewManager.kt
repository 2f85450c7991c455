/*
 * Implements InAppReviewManager on top of the Play ReviewManager. requestReviewFlow awaits the
 * review request on the io dispatcher and returns either the ReviewInfo or the error.
 * launchReviewFlow runs on the default dispatcher and needs a ReviewInfo, which requestReviewFlow
 * supplies; it only logs how the flow ended.
 */
package app.inappreview2

import android.app.Activity
import app.coroutines.DispatcherProvider
import app.crashlog.AppLog
import app.crashlog.CrashReporter
import app.result.Result2 as Either
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import kotlinx.coroutines.withContext

internal class GoogleInAppReviewManager(
    private val coroutineContexts: DispatcherProvider,
    private val reviewManager: ReviewManager,
    private val crashLogger: CrashReporter,
) : InAppReviewManager {

    /**
     * Requests in-app review flow.
     * @return review flow information contained in [ReviewInfo] or error if the request fails.
     */
    override suspend fun requestReviewFlow(): Either<Throwable, ReviewInfo> =
        withContext(coroutineContexts.io) {
            // await turns the Play Task into a Result2, so a failure comes back as Failure instead
            // of being thrown.
            reviewManager.requestReviewFlow().await()
        }

    override suspend fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo) =
        withContext(coroutineContexts.default) {
            // reviewManager.launchReviewFlow() doesn't provide any valuable information except of finish status.
            when (val result = reviewManager.launchReviewFlow(activity, reviewInfo).await()) {
                is Either.Failure -> {
                    // The failure is recorded and logged but not rethrown, so the caller gets Unit
                    // either way.
                    crashLogger.recordException(result.value)
                    AppLog.error(
                        "GoogleInAppReviewManager",
                        result.value
                    )
                }

                is Either.Success -> AppLog.debugWithTag(tag = "GoogleInAppReviewManager", message = "Finished successfully")
            }
            // Both when branches end here, so the block returns the declared Unit.
            Unit
        }

}
