/*
 * Static setters that assign an event tracker, a crash reporter, a recent-search supplier and a
 * Picasso instance directly to fields of CarouselSection.Dependencies, without validating them.
 */
package app.home.promotions;

import com.squareup.picasso.Picasso;

import app.crashlog.CrashReporter;

import app.tracking.OffersEventTracker;

import address2.RecentSearch;

public final class ImageViewHolderInjector {
  public static void injectAnalytics(CarouselSection.Dependencies instance,
      OffersEventTracker analytics) {
    instance.analytics = analytics;
  }

  public static void injectCrashLogger(CarouselSection.Dependencies instance,
      CrashReporter crashLogger) {
    instance.crashLogger = crashLogger;
  }

  /**
   * This is a Kotlin Function0, not a RecentSearch, so the value is produced each time the holder
   * invokes it rather than at injection.
   */
  public static void injectGetRecentSearchUseCase(CarouselSection.Dependencies instance,
      kotlin.jvm.functions.Function0<RecentSearch> getRecentSearchUseCase) {
    instance.getRecentSearchUseCase = getRecentSearchUseCase;
  }

  public static void injectPicasso(CarouselSection.Dependencies instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
