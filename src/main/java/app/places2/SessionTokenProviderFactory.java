package app.places2;

/** Dagger factory for SessionTokenProvider in the location component's graph (app.location3.DaggerLocationComponent). */

public final class SessionTokenProviderFactory implements dagger.internal.Factory<app.places2.SessionTokenProvider> {
  private final javax.inject.Provider<app.storage.JsonPreferenceStore> cache;

  private SessionTokenProviderFactory(javax.inject.Provider<app.storage.JsonPreferenceStore> cache) {
    this.cache = cache;
  }

  public static SessionTokenProviderFactory create(javax.inject.Provider<app.storage.JsonPreferenceStore> cache) {
    return new SessionTokenProviderFactory(cache);
  }

  @Override
  public app.places2.SessionTokenProvider get() {
    return new app.places2.SessionTokenProvider(cache.get());
  }
}
