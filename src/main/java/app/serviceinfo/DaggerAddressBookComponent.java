/*
 * Wires the address book activity and its list fragment from an AppComponent and the hosting
 * Activity. The constructor builds its provider chains once: a consumer repository from the client
 * and service factories, a list view model provider that also maps the activity's intent, and a
 * two-entry view model map. DoubleCheck wraps the map's factory, so both inject methods hand out
 * the same ViewModelFactoryMap instance. The Builder must receive both the activity and the app
 * component before build; injection afterwards reads only the app component and that single
 * factory.
 */
package app.serviceinfo;

import android.app.Activity;

import androidx.lifecycle.ViewModel;

import addressbook.AddressBookFactory;
import addressbook.AddressBookInjector;
import addressbook.AddressBookViewModel;
import addressbook.di.ActivityIntentMapper;
import addressbook.di.AddressBookComponent;
import addressbook2.AddressBookTracker;
import app.address.diff.PresenterProvider;

import app.addressbook.InstanceFactory;
import app.addressbook.ThreeArgFactory;
import app.consumer.repository.ConsumerRepositoryFactory;
import app.consumer2.ConsumerClientFactory;
import app.consumer2.ConsumerServiceFactory;
import app.di5.AppComponent;
import app.features2.ConsentFactory;
import app.features2.SearchFactory;
import app.viewmodel.ViewModelFactoryMap;
import app.viewmodel.ViewModelFactoryMapFactory;
import com.renvalio.addressbook.ui.addressbook.activity.AddressBookActivity;
import com.renvalio.addressbook.ui.addressbook.fragment.AddressBookFragment;
import consumer.AddressesKongFeatureFactory;
import consumer.ConsumerKongFeatureFactory;

import java.util.Map;

import javax.inject.Provider;

import dagger.internal.DoubleCheck;
import dagger.internal.MapProviderFactory;

/**
 * The address book's component (activity and list fragment): one ViewModelFactoryMap holding the
 * activity's event view model and the list's view model, whose selection is read from the
 * activity's intent, over the app component's bindings.
 */
public final class DaggerAddressBookComponent implements AddressBookComponent {
  /**
   * Kept after construction because both inject methods read country and navigator from it.
   */
  private final AppComponent component;

  private final Provider<ViewModelFactoryMap> viewModelFactory;

  @SuppressWarnings({"unchecked", "rawtypes"})
  private DaggerAddressBookComponent(Activity activity, AppComponent component) {
    this.component = component;
    // A lambda rather than a value, so getFeatureFactory runs each time a downstream factory asks
    // for features, not here.
    Provider features = () -> component.getFeatureFactory();
    // Method references defer every app component lookup until the repository provider is asked
    // for a value; the three feature factories share the one features provider.
    Provider consumerRepository = ConsumerRepositoryFactory.create(
        ConsumerClientFactory.create(component::getCountry, component::getRetrofit, component::getNetworkConfig,
            ConsumerKongFeatureFactory.create(features), AddressesKongFeatureFactory.create(features),
            ConsentFactory.create(features)),
        ConsumerServiceFactory.create(component::getApplication), component::getDispatcherProvider, component::getAppPreferences);
    // The intent-mapping lambda captures the activity given to build and runs each time this
    // provider produces a value, reading that activity's intent then.
    Provider list = PresenterProvider.create(consumerRepository,
        () -> new AddressBookTracker(component.getEventConsumer()),
        () -> ActivityIntentMapper.INSTANCE.mapIntent(activity, InstanceFactory.newInstance()),
        ThreeArgFactory.create(component::getSavedAddressRepository, SearchFactory.create(features), component::resources));
    // Sized for the two entries put below. The keys are classes, so the two AddressBookViewModel
    // types from different packages remain separate entries.
    Provider<Map<Class<? extends ViewModel>, Provider<ViewModel>>> viewModels =
        MapProviderFactory.<Class<? extends ViewModel>, ViewModel>builder(2)
            .put(AddressBookViewModel.class, (Provider) AddressBookFactory.getInstance())
            .put(app.address.diff.AddressBookViewModel.class, list)
            .build();
    // DoubleCheck memoizes the factory map, so the activity and the fragment injected by this
    // component share one ViewModelFactoryMap; the view models themselves still come from their
    // own providers.
    this.viewModelFactory = DoubleCheck.provider(ViewModelFactoryMapFactory.create(viewModels));
  }

  public static Builder builder() {
    return new Builder();
  }

  @Override
  public void inject(AddressBookActivity activity) {
    AddressBookInjector.injectCountryCode(activity, component.getCountry());
    // The first get on viewModelFactory creates the shared map, and every later injection reuses
    // it.
    AddressBookInjector.injectViewModelFactory(activity, viewModelFactory.get());
  }

  @Override
  public void inject(AddressBookFragment fragment) {
    app.address.diff.AddressBookInjector.injectNavigator(fragment, component.getNavigator());
    app.address.diff.AddressBookInjector.injectViewModelFactory(fragment, viewModelFactory.get());
  }

  /**
   * Collects the activity and app component; build hands both to the private constructor.
   */
  public static final class Builder implements AddressBookComponent.Builder {
    private Activity activity;

    private AppComponent appComponent;

    public Builder appComponent(AppComponent appComponent) {
      this.appComponent = FactoryUtils.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder dependencies(AppComponent component) {
      // Delegates to appComponent, so both setter names store the same field through the same
      // check.
      return appComponent(component);
    }

    @Override
    public Builder activity(Activity activity) {
      this.activity = FactoryUtils.checkNotNull(activity);
      return this;
    }

    @Override
    public DaggerAddressBookComponent build() {
      // Both values are checked before construction because the constructor captures the activity
      // in the intent lambda and reads the component in every provider.
      FactoryUtils.checkNotNull(activity, Activity.class.getCanonicalName() + " must be set");
      FactoryUtils.checkNotNull(appComponent, AppComponent.class.getCanonicalName() + " must be set");
      return new DaggerAddressBookComponent(activity, appComponent);
    }
  }
}
