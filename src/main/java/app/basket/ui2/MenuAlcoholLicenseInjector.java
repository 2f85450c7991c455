/*
 * Static setters that store a crash reporter and an event consumer in public fields of a
 * MenuAlcoholLicenseFragment, each by one unchecked assignment.
 */
package app.basket.ui2;

import app.analytics4.EventConsumer;
import app.crashlog.CrashReporter;
import com.renvalio.menu.ui.MenuAlcoholLicenseFragment;

public final class MenuAlcoholLicenseInjector {

    public static void setCrashLogger(MenuAlcoholLicenseFragment fragment, CrashReporter crashReporter) {
        fragment.crashLogger = crashReporter;
    }

    public static void setEventLogger(MenuAlcoholLicenseFragment fragment, EventConsumer eventLogger) {
        fragment.eventLogger = eventLogger;
    }

}
