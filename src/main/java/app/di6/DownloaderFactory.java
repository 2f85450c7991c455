/*
 * Holds the NetworkModule directly and the OkHttpClient behind a provider. The module stays fixed,
 * while the client is fetched again on each get().
 */
package app.di6;

import com.squareup.picasso.Downloader;

import okhttp3.OkHttpClient;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * Produces the Downloader from an OkHttpClient through the held NetworkModule. PicassoFactory takes a Downloader
 * of this same type.
 */
public final class DownloaderFactory implements Factory<Downloader> {
  private final NetworkModule networkModule;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public DownloaderFactory(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider) {
    this.networkModule = networkModule;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Downloader get() {
    return providePicassoDownloader(networkModule, okHttpClientProvider.get());
  }

  public static DownloaderFactory create(NetworkModule networkModule,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new DownloaderFactory(networkModule, okHttpClientProvider);
  }

  /**
   * Static form for callers that already hold the OkHttpClient. A null Downloader from
   * provideDownloader becomes a NullPointerException.
   */
  public static Downloader providePicassoDownloader(NetworkModule instance, OkHttpClient okHttpClient) {
    return Preconditions.checkNotNullFromProvides(instance.provideDownloader(okHttpClient));
  }
}
