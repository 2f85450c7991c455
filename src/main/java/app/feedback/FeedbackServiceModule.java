/*
 * Turns three providers into a FormLauncher: get() pulls each provider's current value and passes
 * them to the static provideFeedbackService, which hands creation to
 * LorroviaDirectorProvider.INSTANCE.createDirector.
 */
package app.feedback;

import android.app.Application;

import app.config.AppConfiguration;
import app.features2.LorroviaFlags;
import app.forms.FormLauncher;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Creates the FormLauncher from an Application, an AppConfiguration and LorroviaFlags. Each get()
 * reads all three sources again and asks LorroviaDirectorProvider.INSTANCE for a new director.
 */
public final class FeedbackServiceModule implements Factory<FormLauncher>{
    private final Provider<Application> applicationProvider;
    private final Provider<AppConfiguration> configProvider;
    private final Provider<LorroviaFlags> lorroviaFlagsProvider;

    public FeedbackServiceModule(final Provider<Application> appProvider, final Provider<AppConfiguration>
                                    configProvider, Provider<LorroviaFlags> featureFlagsProvider){
        this.applicationProvider = appProvider;
        this.configProvider = configProvider;
        this.lorroviaFlagsProvider = featureFlagsProvider;
    }

    /**
     * Same as the constructor. FeedbackActivityComponent uses this form and wraps the result in
     * DoubleCheck, so in that component get() runs only once.
     */
    public static FeedbackServiceModule create(final Provider<Application> appProvider, final
    Provider<AppConfiguration> configProvider, Provider<LorroviaFlags> featureFlagsProvider){
        return new FeedbackServiceModule(appProvider, configProvider, featureFlagsProvider);
    }

    public static FormLauncher provideFeedbackService(Application application, AppConfiguration config,
                                                      LorroviaFlags lorroviaFlags){
        // checkNotNullFromProvides throws NullPointerException when createDirector returns null,
        // so callers never receive a null FormLauncher.
        return Preconditions.checkNotNullFromProvides(LorroviaDirectorProvider.INSTANCE.createDirector(application, config,
                lorroviaFlags));
    }

    @Override
    public FormLauncher get(){
        // The providers are read in the order application, configuration, flags on every call, and
        // no value is cached here.
        return provideFeedbackService(applicationProvider.get(), configProvider.get(), lorroviaFlagsProvider.get());
    }

}
