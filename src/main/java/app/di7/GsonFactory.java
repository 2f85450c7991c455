package app.di7;

import com.google.gson.Gson;

import na0.e_2;
import na0.h_2;

/**
 * Only the factory is a lazily created singleton. Every get() asks the module for Gson again.
 */
public final class GsonFactory implements e_2<Gson> {

    /**
     * The GsonFactory Singleton
     */
    private static final class GsonSingletonHolder {
        private static final GsonFactory INSTANCE = new GsonFactory();
    }

    public static GsonFactory getInstance() {
        return GsonSingletonHolder.INSTANCE;
    }

    public static Gson provideGson() {
        return h_2.e(LocationServicesModule.INSTANCE.provideGson());
    }

    @Override
    public Gson get() {
        return provideGson();
    }
}
