/*
 * Gives the dependency graph a ViewModelFactoryMap. Each get() reads the current map from its
 * provider and wraps it in a new ViewModelFactoryMap. create() builds the same factory as the
 * constructor.
 */
package app.viewmodel;

import androidx.lifecycle.ViewModel;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.Factory;

/**
 * Builds a ViewModelFactoryMap over the component's map of view-model providers.
 */
public final class ViewModelFactoryMapFactory implements Factory<ViewModelFactoryMap> {
  /**
   * Maps each view-model class to the provider for that class; the map is fetched anew on every
   * get().
   */
  private final Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider;

  public ViewModelFactoryMapFactory(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    this.providersProvider = providersProvider;
  }

  @Override
  public ViewModelFactoryMap get() {
    return new ViewModelFactoryMap(providersProvider.get());
  }

  public static ViewModelFactoryMapFactory create(
      Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> providersProvider) {
    return new ViewModelFactoryMapFactory(providersProvider);
  }
}
