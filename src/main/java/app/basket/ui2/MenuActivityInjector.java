/*
 * Static setters that hand a crash reporter, an event consumer and a menu type resolver to public
 * fields of a MenuActivity, one assignment per call, each overwriting what was there.
 */
package app.basket.ui2;

import app.analytics4.EventConsumer;
import app.crashlog.CrashReporter;
import app.menu.dialogs.MenuTypeResolver;
import com.renvalio.menu.ui.MenuActivity;

public final class MenuActivityInjector {

    public static void setCrashLogger(MenuActivity activity, CrashReporter crashReporter) {
        activity.crashLogger = crashReporter;
    }

    public static void setEventLogger(MenuActivity activity, EventConsumer eventLogger) {
        activity.eventLogger = eventLogger;
    }

    public static void setMenuTypeResolver(MenuActivity activity, MenuTypeResolver menuTypeResolver) {
        activity.menuTypeResolver = menuTypeResolver;
    }

}
