package app.feedback;

import android.app.Activity;
import android.app.Application;

import com.renvalio.feedback.LorroviaFeedbackActivity;

import app.config.AppConfiguration;
import app.di5.AppComponent;
import app.features2.LorroviaFlags;
import app.forms.FormLauncher;
import app.lorrovia.inject.LorroviaFeedbackInjector;

import na0.h_2;

/**
 * Builds the objects injected into a LorroviaFeedbackActivity. Each value is read from the
 * AppComponent given to the Builder, and the Activity handed to the Builder is only passed through
 * to initialize.
 */
public final class FeedbackActivityComponent implements LorroviaFeedbackComponent {
    private final AppComponent appComponent;
    private mb0.a_2<Application> applicationProvider;
    private mb0.a_2<AppConfiguration> configProvider;
    private mb0.a_2<FormLauncher> feedbackServiceProvider;
    private mb0.a_2<LorroviaFlags> helperProvider;

    private FeedbackActivityComponent(AppComponent component, Activity activity){
        appComponent = component;
        initialize(component, activity);
    }

    /**
     * The three fields must be assigned before FeedbackServiceModule.create runs. The module keeps
     * whatever references it receives at that moment, so moving the create call earlier would hand
     * it nulls.
     */
    private void initialize(final AppComponent component, final Activity activityParam){
        applicationProvider = new ApplicationProvider(component);
        configProvider = new ConfigProvider(component);
        helperProvider = new FeedbackHelperProvider(component);
        feedbackServiceProvider = na0.d_2
                .b(FeedbackServiceModule.create(applicationProvider, configProvider, helperProvider));
    }

    public static LorroviaFeedbackComponent.Builder builder(){
        return new FeedbackActivityComponent.Builder();
    }


    /**
     * Fills the activity's fields one by one. The tracker slot takes the FormLauncher built by
     * FeedbackServiceModule, and the feedback repository slot takes the AppConfiguration.
     */
    private LorroviaFeedbackActivity injectFeedbackActivity(LorroviaFeedbackActivity instance){
        LorroviaFeedbackInjector.injectSettings(instance, h_2.d(appComponent.settings()));
        LorroviaFeedbackInjector.injectTracker(instance, feedbackServiceProvider.get());
        LorroviaFeedbackInjector.injectFeedbackRepository(instance, h_2.d(appComponent.appConfiguration()));
        return instance;
    }

    /**
     * Injection is the only work done here. The target is changed in place, and the returned
     * instance is discarded.
     */
    @Override
    public void show(final LorroviaFeedbackActivity target) {
        injectFeedbackActivity(target);
    }

    private static final class Builder implements LorroviaFeedbackComponent.Builder{
        private Activity activity;
        private AppComponent appComponent;

        /**
         * The AppComponent and the Activity are checked before the constructor runs, so
         * withConfiguration and withActivity both need to be called first.
         */
        @Override
        public LorroviaFeedbackComponent build() {
            h_2.a(appComponent, AppComponent.class);
            h_2.a(activity, Activity.class);
            return new FeedbackActivityComponent(appComponent, activity);
        }

        @Override
        public Builder withConfiguration(final AppComponent component) {
            appComponent = h_2.b(component);
            return this;
        }

        @Override
        public Builder withActivity(final Activity activityParam) {
            activity = h_2.b(activityParam);
            return this;
        }

    }

    /**
     * Reads the Application from the AppComponent on every get() call rather than once at
     * construction.
     */
    private static final class ApplicationProvider implements mb0.a_2<Application>{
        private final AppComponent appComponent;

        ApplicationProvider(final AppComponent component){
            appComponent = component;
        }

        @Override
        public Application get() {
            return h_2.d(appComponent.application());
        }
    }

    /**
     * Reads the AppConfiguration from the AppComponent on every get() call rather than once at
     * construction.
     */
    private static final class ConfigProvider implements mb0.a_2<AppConfiguration>{
        private final AppComponent appComponent;

        ConfigProvider(final AppComponent component){
            appComponent = component;
        }

        @Override
        public AppConfiguration get() {
            return h_2.d(appComponent.appConfiguration());
        }
    }

    /**
     * Reads the LorroviaFlags from the AppComponent on every get() call rather than once at
     * construction.
     */
    private static final class FeedbackHelperProvider implements mb0.a_2<LorroviaFlags>{
        private final AppComponent appComponent;

        FeedbackHelperProvider(final AppComponent component){
            appComponent = component;
        }

        @Override
        public LorroviaFlags get() {
            return h_2.d(appComponent.lorroviaFlags());
        }
    }
}
