/*
 * Fills a HelpFragment's dependency fields in the manner of a Dagger component. A builder collects
 * an Activity and an AppComponent, checks that both were set, and constructs the component. inject
 * then builds three dependencies and hands them to the fragment through HelpFragmentInjector. Only
 * the AppComponent is kept, and it supplies the application, dispatcher provider and environment
 * resolver for the version use case.
 */
package app.help;

import android.app.Activity;

import app.checkout.di4.LegalHomeDispatcher;
import app.di5.AppComponent;
import app.helpcentre7.HelpCentreIntentCreator;
import com.renvalio.help.HelpFragment;
import dagger.internal.Preconditions;
import settings.screen.AppVersionUseCase;

public final class HelpFragmentComponent implements HelpComponent {
  private final AppComponent appComponent;

  private HelpFragmentComponent(AppComponent appComponentParam, Activity activityParam) {
    this.appComponent = appComponentParam;
  }

  public static HelpComponent.Builder builder() {
    return new HelpFragmentComponentBuilder();
  }

  /**
   * Builds a new AppVersionUseCase on each call from three AppComponent values;
   * checkNotNullFromComponent throws if the AppComponent returns null for any of them.
   */
  private AppVersionUseCase createDependencies() {
    return new AppVersionUseCase(Preconditions.checkNotNullFromComponent(appComponent.getApplication()),
        Preconditions.checkNotNullFromComponent(appComponent.getDispatcherProvider()),
        Preconditions.checkNotNullFromComponent(appComponent.getEnvironmentResolver()));
  }

  /**
   * Every injection creates new instances, so two fragments injected by the same component share
   * none of these objects.
   */
  private HelpFragment injectMembers(HelpFragment instance) {
    HelpFragmentInjector.setSimpleLauncher(instance, new LegalHomeDispatcher());
    HelpFragmentInjector.setHelpCentreIntentCreator(instance, new HelpCentreIntentCreator());
    HelpFragmentInjector.setGetVersionCodeUseCase(instance, createDependencies());
    return instance;
  }

  @Override
  public void inject(HelpFragment fragment) {
    injectMembers(fragment);
  }

  private static final class HelpFragmentComponentBuilder implements HelpComponent.Builder {
    private Activity activity;

    private AppComponent appComponent;

    @Override
    public HelpComponent build() {
      // build throws IllegalStateException naming the missing type if either setter was never
      // called, so both setActivity and setConfiguration must run first.
      Preconditions.checkBuilderRequirement(activity, Activity.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new HelpFragmentComponent(appComponent, activity);
    }

    @Override
    public HelpFragmentComponentBuilder setActivity(Activity activity) {
      this.activity = Preconditions.checkNotNull(activity);
      return this;
    }

    @Override
    public HelpFragmentComponentBuilder setConfiguration(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }
  }
}
