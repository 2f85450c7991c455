/*
 * Injects ExperimentsApiFragment by setting its repository field to the ExperimentsRepository
 * exposed by an AppComponent. The builder must get a non-null component through setAppComponent
 * before build, otherwise Dagger's precondition checks throw; injection throws too if the
 * component returns a null repository.
 */
package com.renvalio.experiment;

import dagger.internal.Preconditions;

import app.di5.AppComponent;

public final class ExperimentsApiInjectorImpl implements ExperimentsApiFragmentInjector {
  private final AppComponent appComponent;

  private ExperimentsApiInjectorImpl(AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
  }

  public static Builder builder() {
    return new Builder();
  }

  private ExperimentsApiFragment injectFragment(ExperimentsApiFragment instance) {
    ExperimentsFragmentInjector.injectExperimentsRepository(instance,
        Preconditions.checkNotNullFromComponent(appComponent.getExperimentsRepository()));
    return instance;
  }

  @Override
  public void inject(ExperimentsApiFragment fragment) {
    injectFragment(fragment);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private Builder() {
    }

    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public ExperimentsApiFragmentInjector build() {
      // Fails here when setAppComponent was never called, so an injector without a component
      // cannot be created.
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ExperimentsApiInjectorImpl(appComponent);
    }
  }
}
