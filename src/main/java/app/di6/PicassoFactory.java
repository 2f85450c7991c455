package app.di6;

import android.app.Application;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.t_2;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Picasso is built by the held NetworkModule from the Application and a t_2, which
 * DownloaderFactory produces from an OkHttpClient.
 */
public final class PicassoFactory implements e_2<Picasso> {
  private final NetworkModule networkModule;

  private final a_2<Application> applicationProvider;

  private final a_2<t_2> downloaderProvider;

  public PicassoFactory(NetworkModule networkModule, a_2<Application> applicationProvider,
      a_2<t_2> downloaderProvider) {
    this.networkModule = networkModule;
    this.applicationProvider = applicationProvider;
    this.downloaderProvider = downloaderProvider;
  }

  @Override
  public Picasso get() {
    // The downloader is resolved again on every get(). Nothing here keeps or reuses a previous
    // one.
    return providePicasso(networkModule, applicationProvider.get(), downloaderProvider.get());
  }

  public static PicassoFactory create(NetworkModule networkModule,
      a_2<Application> applicationProvider, a_2<t_2> downloaderProvider) {
    return new PicassoFactory(networkModule, applicationProvider, downloaderProvider);
  }

  public static Picasso providePicasso(NetworkModule instance, Application application,
      t_2 downloader) {
    return h_2.e(instance.providePicasso(application, downloader));
  }
}
