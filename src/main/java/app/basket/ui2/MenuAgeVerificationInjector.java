/*
 * Static setters that store an event consumer and a view-model factory in public fields of a
 * MenuAgeVerificationFragment, each by one unchecked assignment.
 */
package app.basket.ui2;

import app.analytics4.EventConsumer;
import app.basket.MenuViewModelFactory;
import com.renvalio.menu.ui.MenuAgeVerificationFragment;

public final class MenuAgeVerificationInjector {

    public static void setEventLogger(MenuAgeVerificationFragment fragment, EventConsumer eventLogger) {
        fragment.eventLogger = eventLogger;
    }

    public static void setMenuViewModelFactory(MenuAgeVerificationFragment fragment, MenuViewModelFactory menuViewModelFactory) {
        fragment.menuViewModelFactory = menuViewModelFactory;
    }

}
