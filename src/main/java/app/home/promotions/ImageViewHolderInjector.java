package app.home.promotions;

import com.squareup.picasso.Picasso;

import app.crashlog.CrashReporter;

import app.tracking.OffersEventTracker;

import address2.RecentSearch;

/**
 * The setter names do not match the fields they fill: injectImageLoader sets analytics,
 * injectTracker sets crashLogger, and injectCallbacks sets getRecentSearchUseCase.
 */
public final class ImageViewHolderInjector {
  public static void injectImageLoader(CarouselSection.Dependencies instance,
      OffersEventTracker imageLoader) {
    instance.analytics = imageLoader;
  }

  public static void injectTracker(CarouselSection.Dependencies instance,
      CrashReporter tracker) {
    instance.crashLogger = tracker;
  }

  public static void injectCallbacks(CarouselSection.Dependencies instance,
      kotlin.jvm.functions.Function0<RecentSearch> callbacks) {
    instance.getRecentSearchUseCase = callbacks;
  }

  public static void injectPicasso(CarouselSection.Dependencies instance, Picasso picasso) {
    instance.picasso = picasso;
  }
}
