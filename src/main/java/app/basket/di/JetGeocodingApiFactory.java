package app.basket.di;

/** Dagger factory for JetGeocodingApi in the location component's graph (app.location3.DaggerLocationComponent). */

public final class JetGeocodingApiFactory implements dagger.internal.Factory<app.basket.di.JetGeocodingApi> {
  private final javax.inject.Provider<app.features2.Feature2.FeatureFactory> featureFactory;

  private JetGeocodingApiFactory(javax.inject.Provider<app.features2.Feature2.FeatureFactory> featureFactory) {
    this.featureFactory = featureFactory;
  }

  public static JetGeocodingApiFactory create(javax.inject.Provider<app.features2.Feature2.FeatureFactory> featureFactory) {
    return new JetGeocodingApiFactory(featureFactory);
  }

  @Override
  public app.basket.di.JetGeocodingApi get() {
    return new app.basket.di.JetGeocodingApi(featureFactory.get());
  }
}
