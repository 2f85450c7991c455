/*
 * Keeps the NetworkModule fixed and resolves the Application and the Downloader from providers on
 * each get(). Each call then asks the module to build Picasso from those two values.
 */
package app.di6;

import android.app.Application;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Downloader;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Picasso is built by the held NetworkModule from the Application and a Downloader, which
 * DownloaderFactory produces from an OkHttpClient.
 */
public final class PicassoFactory implements Factory<Picasso> {
  private final NetworkModule networkModule;

  private final Provider<Application> applicationProvider;

  private final Provider<Downloader> downloaderProvider;

  public PicassoFactory(NetworkModule networkModule, Provider<Application> applicationProvider,
      Provider<Downloader> downloaderProvider) {
    this.networkModule = networkModule;
    this.applicationProvider = applicationProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public Picasso get() {
    // The Application is resolved before the Downloader. If the Downloader provider throws, the
    // module is never called.
    return providePicasso(networkModule, applicationProvider.get(), downloaderProvider.get());
  }

  public static PicassoFactory create(NetworkModule networkModule,
      Provider<Application> applicationProvider, Provider<Downloader> downloaderProvider) {
    return new PicassoFactory(networkModule, applicationProvider, downloaderProvider);
  }

  /**
   * A null Picasso from the module throws NullPointerException instead of being returned.
   */
  public static Picasso providePicasso(NetworkModule instance, Application application,
      Downloader downloader) {
    return Preconditions.checkNotNullFromProvides(instance.providePicasso(application, downloader));
  }
}
