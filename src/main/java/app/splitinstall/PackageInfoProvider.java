package app.splitinstall;

import android.content.Context;

import core.Logger;

/**
 * Провайдер для извлечения информации о пакете
 */
public final class PackageInfoProvider {
    
    static {
        new Logger("SplitInstallInfoProvider");
    }
    
    /**
     * Only reads the package name; the new instance keeps nothing from the context.
     */
    public PackageInfoProvider(Context context) {
        // Имя пакета запрашивается, но не сохраняется
        context.getPackageName();
    }
}
