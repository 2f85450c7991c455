/*
 * Dagger-style component for RestartActivity. builder() returns a factory whose create() checks
 * the AppComponent for null and then builds the component. inject() assigns a new AppRestarter
 * through ModuleInjector.
 */
package app.restart;

import app.checkout.di4.SplashDispatcher;
import app.di5.AppComponent;
import com.renvalio.dalvetro.restart.RestartActivity;
import dagger.internal.Preconditions;

public final class RestartActivityComponent implements RestartComponent {

  private RestartActivityComponent(AppComponent appComponent) {
  }

  public static RestartComponent.Factory builder() {
    return new BuilderImpl();
  }

  @Override
  public void inject(RestartActivity activity) {
    injectActivity(activity);
  }

  private RestartActivity injectActivity(RestartActivity instance) {
    ModuleInjector.injectAppRestarter(instance, getAppRestarter());
    return instance;
  }

  private AppRestarter getAppRestarter() {
    // Each injection builds a fresh AppRestarter with its own SplashDispatcher, and nothing is
    // cached between inject() calls.
    return new AppRestarter(new SplashDispatcher());
  }

  private static final class BuilderImpl implements RestartComponent.Factory {
    @Override
    public RestartComponent create(AppComponent appComponent) {
      // Throws NullPointerException on a null AppComponent before any component is constructed.
      Preconditions.checkNotNull(appComponent);
      return new RestartActivityComponent(appComponent);
    }
  }
}
