/*
 * Declares the application-level injector that fills JEApplication and two broadcast receivers.
 * The nested builder takes the config and the core component that the implementation needs.
 */
package app.di3;

import app.bootstrap.LoggingReceiver;
import appconfig.AppConfig;
import com.renvalio.app.JEApplication;
import com.renvalio.app.PackageReplacedReceiver;
import app.di5.AppComponent;

public interface ApplicationComponent {

    /**
     * DaggerAppComponent's builder requires both setters to be called before build.
     */
    public interface ComponentBuilder {
        ApplicationComponent build();

        ComponentBuilder setConfig(AppConfig appConfig);

        ComponentBuilder setCoreComponent(AppComponent appComponent);
    }

    void inject(JEApplication jEApplication);

    void inject(LoggingReceiver loggingReceiver);

    void inject(PackageReplacedReceiver packageReplacedReceiver);
}
