/*
 * Builds a new SessionTokenProvider over the JSON preference store on each get(), reading the
 * store's provider at that moment. The constructor is private, so create() is the only way to make
 * this factory.
 */
package app.places2;

/** Dagger factory for SessionTokenProvider in the location component's graph (app.location3.DaggerLocationComponent). */

public final class SessionTokenProviderFactory implements dagger.internal.Factory<app.places2.SessionTokenProvider> {
  private final javax.inject.Provider<app.storage.JsonPreferenceStore> jsonPreferenceStore;

  private SessionTokenProviderFactory(javax.inject.Provider<app.storage.JsonPreferenceStore> jsonPreferenceStore) {
    this.jsonPreferenceStore = jsonPreferenceStore;
  }

  public static SessionTokenProviderFactory create(javax.inject.Provider<app.storage.JsonPreferenceStore> jsonPreferenceStore) {
    return new SessionTokenProviderFactory(jsonPreferenceStore);
  }

  @Override
  public app.places2.SessionTokenProvider get() {
    return new app.places2.SessionTokenProvider(jsonPreferenceStore.get());
  }
}
