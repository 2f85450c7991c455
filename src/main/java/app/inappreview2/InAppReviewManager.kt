package app.inappreview2

import android.app.Activity
import app.result.Result2 as Either
import com.google.android.play.core.review.ReviewInfo

/**
 * Small wrapper over Google In-App review API.
 */
public interface InAppReviewManager {

    /**
     * Requests in-app review flow.
     * @return review flow information contained in [ReviewInfo] or error if the request fails.
     */
    public suspend fun requestReviewFlow(): Either<Throwable, ReviewInfo>

    /**
     * Launches in-app review flow.
     */
    public suspend fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo)
}
