/*
 * Fills the fields of a LorroviaFeedbackActivity in the way a Dagger component does. The Builder
 * collects an AppComponent and an Activity, build() checks that both are set, and the constructor
 * runs initialize. initialize chains three providers that read the AppComponent into
 * FeedbackServiceModule and wraps that module in a caching provider. show() then pushes the crash
 * reporter, the cached FormLauncher and the configuration into the activity through
 * LorroviaFeedbackInjector. Calls go builder(), then withConfiguration() and withActivity() in
 * either order, then build(), then show().
 */
package app.feedback;

import android.app.Activity;
import android.app.Application;

import com.renvalio.feedback.LorroviaFeedbackActivity;

import app.config.AppConfiguration;
import app.di5.AppComponent;
import app.features2.LorroviaFlags;
import app.forms.FormLauncher;
import app.lorrovia.inject.LorroviaFeedbackInjector;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Builds the objects injected into a LorroviaFeedbackActivity. Each value is read from the
 * AppComponent given to the Builder, and the Activity handed to the Builder is only passed through
 * to initialize.
 */
public final class FeedbackActivityComponent implements LorroviaFeedbackComponent {
    /**
     * Kept for the crash reporter and the configuration, which injectFeedbackActivity reads
     * straight from it on each call rather than through a provider.
     */
    private final AppComponent appComponent;
    private Provider<Application> applicationProvider;
    private Provider<AppConfiguration> configProvider;
    private Provider<FormLauncher> formLauncherProvider;
    private Provider<LorroviaFlags> lorroviaFlagsProvider;

    private FeedbackActivityComponent(AppComponent component, Activity activity){
        appComponent = component;
        initialize(component, activity);
    }

    /**
     * The three source providers are created first because FeedbackServiceModule.create takes them
     * as arguments.
     */
    private void initialize(final AppComponent component, final Activity activityParam){
        applicationProvider = new ApplicationProvider(component);
        configProvider = new ConfigProvider(component);
        lorroviaFlagsProvider = new FeedbackHelperProvider(component);
        // DoubleCheck runs the module's get() only on the first request and returns that same
        // FormLauncher afterwards, so every activity injected by this component instance shares
        // one launcher.
        formLauncherProvider = DoubleCheck
                .provider(FeedbackServiceModule.create(applicationProvider, configProvider, lorroviaFlagsProvider));
    }

    public static LorroviaFeedbackComponent.Builder builder(){
        return new FeedbackActivityComponent.Builder();
    }


    private LorroviaFeedbackActivity injectFeedbackActivity(LorroviaFeedbackActivity instance){
        // checkNotNullFromComponent throws NullPointerException if the AppComponent returns null,
        // so a missing binding fails at injection time.
        LorroviaFeedbackInjector.injectCrashLogger(instance, Preconditions.checkNotNullFromComponent(appComponent.crashReporter()));
        LorroviaFeedbackInjector.injectLorroviaDirector(instance, formLauncherProvider.get());
        LorroviaFeedbackInjector.injectAppConfiguration(instance, Preconditions.checkNotNullFromComponent(appComponent.appConfiguration()));
        return instance;
    }

    @Override
    public void show(final LorroviaFeedbackActivity target) {
        // The activity is filled in place, and the returned instance is discarded.
        injectFeedbackActivity(target);
    }

    private static final class Builder implements LorroviaFeedbackComponent.Builder{
        private Activity activity;
        private AppComponent appComponent;

        @Override
        public LorroviaFeedbackComponent build() {
            // checkBuilderRequirement throws IllegalStateException naming the class of whichever
            // value was never set, so build() fails before any provider is made.
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new FeedbackActivityComponent(appComponent, activity);
        }

        @Override
        public Builder withConfiguration(final AppComponent component) {
            // A null argument fails here with NullPointerException rather than later in build().
            appComponent = Preconditions.checkNotNull(component);
            return this;
        }

        @Override
        public Builder withActivity(final Activity activityParam) {
            activity = Preconditions.checkNotNull(activityParam);
            return this;
        }

    }

    private static final class ApplicationProvider implements Provider<Application>{
        private final AppComponent appComponent;

        ApplicationProvider(final AppComponent component){
            appComponent = component;
        }

        @Override
        public Application get() {
            return Preconditions.checkNotNullFromComponent(appComponent.application());
        }
    }

    private static final class ConfigProvider implements Provider<AppConfiguration>{
        private final AppComponent appComponent;

        ConfigProvider(final AppComponent component){
            appComponent = component;
        }

        @Override
        public AppConfiguration get() {
            return Preconditions.checkNotNullFromComponent(appComponent.appConfiguration());
        }
    }

    /**
     * Reads the LorroviaFlags from the AppComponent on every get() call rather than once at
     * construction.
     */
    private static final class FeedbackHelperProvider implements Provider<LorroviaFlags>{
        private final AppComponent appComponent;

        FeedbackHelperProvider(final AppComponent component){
            appComponent = component;
        }

        @Override
        public LorroviaFlags get() {
            return Preconditions.checkNotNullFromComponent(appComponent.lorroviaFlags());
        }
    }
}
