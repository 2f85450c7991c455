/*
 * Factory functions for in-app review wiring. provideReviewManager builds the Play ReviewManager
 * from the application context. createRepository then wraps that manager, with the dispatchers and
 * crash reporter, in a GoogleInAppReviewManager.
 */
package app.review.di

import android.app.Application
import app.coroutines.DispatcherProvider
import app.crashlog.CrashReporter
import app.inappreview2.GoogleInAppReviewManager
import app.inappreview2.InAppReviewManager
import com.google.android.play.core.review.ReviewManager
import com.google.android.play.core.review.ReviewManagerFactory

object ReviewModule {
    fun createRepository(coroutineContexts: DispatcherProvider, reviewManager: ReviewManager, crashLogger: CrashReporter): InAppReviewManager {
        return GoogleInAppReviewManager(coroutineContexts, reviewManager, crashLogger);
    }

    fun provideReviewManager(application: Application): ReviewManager {
        return ReviewManagerFactory.create(application.applicationContext);
    }
}
