package app.di6;

import javax.net.ssl.X509TrustManager;

import l60.b_2;

import na0.e_2;
import na0.h_2;

/**
 * Needs nothing but the held NetworkModule. Each get() calls provideTrustManager again, with no
 * caching here.
 */
public final class TrustManagerFactory implements e_2<b_2<X509TrustManager>> {
  private final NetworkModule networkModule;

  public TrustManagerFactory(NetworkModule networkModule) {
    this.networkModule = networkModule;
  }

  @Override
  public b_2<X509TrustManager> get() {
    return provideTrustManager(networkModule);
  }

  public static TrustManagerFactory create(NetworkModule networkModule) {
    return new TrustManagerFactory(networkModule);
  }

  public static b_2<X509TrustManager> provideTrustManager(NetworkModule instance) {
    return h_2.e(instance.provideTrustManager());
  }
}
