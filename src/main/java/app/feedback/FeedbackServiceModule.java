package app.feedback;

import android.app.Application;

import app.config.AppConfiguration;
import app.features2.LorroviaFlags;
import app.forms.FormLauncher;

import na0.h_2;

/**
 * Creates the FormLauncher from an Application, an AppConfiguration and LorroviaFlags. Each get()
 * reads all three sources again and asks LorroviaDirectorProvider.INSTANCE for a new director.
 */
public final class FeedbackServiceModule implements na0.e_2<FormLauncher>{
    private final mb0.a_2<Application> applicationProvider;
    private final mb0.a_2<AppConfiguration> configProvider;
    private final mb0.a_2<LorroviaFlags> helperProvider;

    public FeedbackServiceModule(final mb0.a_2<Application> appProvider, final mb0.a_2<AppConfiguration>
                                    configProvider, mb0.a_2<LorroviaFlags> featureFlagsProvider){
        this.applicationProvider = appProvider;
        this.configProvider = configProvider;
        this.helperProvider = featureFlagsProvider;
    }

    /**
     * The arguments must follow the constructor's order: application, configuration, then flags.
     */
    public static FeedbackServiceModule create(final mb0.a_2<Application> appProvider, final
    mb0.a_2<AppConfiguration> configProvider, mb0.a_2<LorroviaFlags> featureFlagsProvider){
        return new FeedbackServiceModule(appProvider, configProvider, featureFlagsProvider);
    }

    /**
     * This method is static, so callers that already hold the three values can build a
     * FormLauncher without a module instance.
     */
    public static FormLauncher provideFeedbackService(Application application, AppConfiguration config,
                                                      LorroviaFlags lorroviaFlags){
        return h_2.e(LorroviaDirectorProvider.INSTANCE.createDirector(application, config,
                lorroviaFlags));
    }

    @Override
    public FormLauncher get(){
        return provideFeedbackService(applicationProvider.get(), configProvider.get(), helperProvider.get());
    }

}
