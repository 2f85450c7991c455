package app.di6;

import com.squareup.picasso.t_2;

import okhttp3.OkHttpClient;

import mb0.a_2;

import na0.e_2;
import na0.h_2;

/**
 * Produces the t_2 from an OkHttpClient through the held NetworkModule. PicassoFactory takes a t_2
 * of this same type.
 */
public final class DownloaderFactory implements e_2<t_2> {
  private final NetworkModule networkModule;

  private final a_2<OkHttpClient> okHttpClientProvider;

  public DownloaderFactory(NetworkModule networkModule, a_2<OkHttpClient> okHttpClientProvider) {
    this.networkModule = networkModule;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public t_2 get() {
    return providePicassoDownloader(networkModule, okHttpClientProvider.get());
  }

  public static DownloaderFactory create(NetworkModule networkModule,
      a_2<OkHttpClient> okHttpClientProvider) {
    return new DownloaderFactory(networkModule, okHttpClientProvider);
  }

  /**
   * The OkHttpClient is resolved before this call, so the module never sees its source.
   */
  public static t_2 providePicassoDownloader(NetworkModule instance, OkHttpClient okHttpClient) {
    return h_2.e(instance.provideDownloader(okHttpClient));
  }
}
