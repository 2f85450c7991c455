/*
 * Wires the splash screen from an AppComponent. The Builder takes the app component through
 * setConsumerInfo, and build requires it. inject then sets the activity's view model factory, a
 * new GlobalHomeDispatcher, a SplashAnimation for the app's country and the crash reporter. Every
 * value except the dispatcher is read through FactoryUtils.getValue each time inject runs.
 */
package injection;

import android.app.Activity;
import androidx.lifecycle.ViewModel;
import app.checkout.di4.GlobalHomeDispatcher;
import app.di5.AppComponent;
import app.serviceinfo.FactoryUtils;
import app.splash.SplashInjector;
import app.viewmodel.ViewModelFactoryMap;
import com.renvalio.splash.ui.SplashActivity;
import java.util.Collections;
import java.util.Map;
import javax.inject.Provider;
import splash.SplashAnimation;
import splash.SplashViewModel;

/**
 * The splash screen's component: its view model factory (SplashViewModel over the app's
 * experiment manager), the home dispatcher, the intro animation for the current country and the
 * crash reporter, all read from the application component.
 */
public final class DaggerSplashInjector implements SplashInjector {
  private final AppComponent appComponent;

  private DaggerSplashInjector(AppComponent appComponent) {
    this.appComponent = appComponent;
  }

  public static SplashInjector.Builder builder() {
    return new Builder();
  }

  /**
   * The singleton map holds one provider, for SplashViewModel. Each time the provider is called it
   * makes a new SplashViewModel and reads the experiment manager afresh.
   */
  private ViewModelFactoryMap createViewModelFactoryMap() {
    Provider<ViewModel> splashViewModelProvider =
        () -> new SplashViewModel(FactoryUtils.getValue(appComponent.getExperimentManager()));
    Map<Class<? extends ViewModel>, Provider<ViewModel>> providers =
        Collections.singletonMap(SplashViewModel.class, splashViewModelProvider);
    return new ViewModelFactoryMap(providers);
  }

  @Override
  public void inject(SplashActivity splashActivity) {
    splashActivity.setViewModelFactory(createViewModelFactoryMap());
    splashActivity.setDispatcher(new GlobalHomeDispatcher());
    // The animation is built for the country value the app component holds at inject time.
    splashActivity.setSplashAnimation(new SplashAnimation(FactoryUtils.getValue(appComponent.getCountry())));
    splashActivity.setCrashLogger(FactoryUtils.getValue(appComponent.getCrashReporter()));
  }

  private static final class Builder implements SplashInjector.Builder {
    private AppComponent appComponent;

    @Override
    public Builder setConsumerInfo(AppComponent appComponent) {
      // FactoryUtils.checkNotNull is applied to the argument before it is stored.
      this.appComponent = FactoryUtils.checkNotNull(appComponent);
      return this;
    }

    @Override
    public Builder setActivity(Activity activity) {
      // The activity only goes through FactoryUtils.checkNotNull; the component is built from the
      // app component alone.
      FactoryUtils.checkNotNull(activity);
      return this;
    }

    @Override
    public SplashInjector build() {
      // If setConsumerInfo was never called, appComponent is still null here and goes to
      // FactoryUtils.checkBuilderRequirement before construction.
      FactoryUtils.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerSplashInjector(appComponent);
    }
  }
}
