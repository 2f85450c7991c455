/*
 * Fills a DebugFlagsFragment using an outer app.di5.AppComponent. The Builder takes that
 * dependency and build() wraps it. inject() hands the fragment to ConfigInjector together with a
 * CountryFlagPreferences from gateway(). gateway() asks ApplicationServiceFactory for that value
 * on every call, and nothing is cached in this class.
 */
package app.component;

import app.dagger.order.ConfigInjector;
import app.dagger.order.DebugFlagsFragment;
import app.flags.CountryFlagPreferences;

import dagger.internal.Preconditions;

@SuppressWarnings("unchecked")
public final class CheckoutComponentImpl implements AppComponent {
  private final app.di5.AppComponent appComponent;

  private CheckoutComponentImpl(app.di5.AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static AppComponent.Builder builder() {
    return new Builder();
  }

  private DebugFlagsFragment injectIntoTarget(DebugFlagsFragment instance) {
    ConfigInjector.injectFlagPreferenceFactory(instance, gateway());
    return instance;
  }

  @Override
  public void inject(DebugFlagsFragment target) {
    injectIntoTarget(target);
  }

  public CountryFlagPreferences gateway() {
    // The component must return a non-null country and application, or the component null check
    // throws before the provider is reached.
    return ApplicationServiceFactory.provideService(Preconditions.checkNotNullFromComponent(appComponent.country()), Preconditions.checkNotNullFromComponent(appComponent.application()));
  }

  private static final class Builder implements AppComponent.Builder {
    private app.di5.AppComponent appComponent;

    @Override
    public Builder withDependencies(app.di5.AppComponent appComponentParam) {
      // A null dependency is rejected at once with a NullPointerException rather than later at
      // build().
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    @Override
    public AppComponent build() {
      // Throws IllegalStateException if withDependencies was never called, so that call must come
      // first.
      Preconditions.checkBuilderRequirement(appComponent, app.di5.AppComponent.class);
      return new CheckoutComponentImpl(appComponent);
    }
  }
}
