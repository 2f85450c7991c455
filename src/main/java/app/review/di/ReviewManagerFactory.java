/*
 * Exposes ReviewModule's Play review-manager provision as a static call and turns a null result
 * into a NullPointerException.
 */
package app.review.di;

import android.app.Application;

import com.google.android.play.core.review.ReviewManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public abstract class ReviewManagerFactory implements Factory<ReviewManager> {
  public static ReviewManager create(Application application) {
    return Preconditions.checkNotNullFromProvides(ReviewModule.INSTANCE.provideReviewManager(application));
  }
}
