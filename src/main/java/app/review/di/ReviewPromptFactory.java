/*
 * Exposes ReviewModule's in-app review repository as a static call taking dispatchers, a Play
 * review manager and a crash reporter; a null result throws a NullPointerException instead of
 * being returned.
 */
package app.review.di;

import app.inappreview2.InAppReviewManager;
import app.coroutines.DispatcherProvider;
import app.crashlog.CrashReporter;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ReviewPromptFactory implements Factory<InAppReviewManager> {
  public static InAppReviewManager create(DispatcherProvider dispatchers, ReviewManager reviewManager,
      CrashReporter crashReporter) {
    return Preconditions.checkNotNullFromProvides(ReviewModule.INSTANCE.createRepository(dispatchers, reviewManager, crashReporter));
  }
}
