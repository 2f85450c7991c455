/*
 * Static helper that obtains Android Resources from the Application through the ResourcesModule
 * singleton and returns them through FactoryUtils.checkNotNull.
 */
package app.di6;

import android.app.Application;
import android.content.res.Resources;

import app.serviceinfo.FactoryUtils;

public final class ResourcesFactory {
    public static Resources provideResources(Application application) {
        return FactoryUtils.checkNotNull(ResourcesModule.INSTANCE.createResources(application));
    }
}
