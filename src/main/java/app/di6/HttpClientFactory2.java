/*
 * Assembles an OkHttpClient by giving NetworkModule.provideAuthenticatedOkHttpClient a base
 * OkHttpClient plus eight interceptors. The interceptors are default headers, consented
 * personalisation auth, user auth, bearer auth, experiment header, experiment logging,
 * conversation id and experiment refresh. The constructor only records the module and the nine
 * providers. get() resolves each provider once, in the order the module method lists its
 * parameters, and passes the values to the static provideHttpClient. No client is kept here, so
 * every get() calls the module again.
 */
package app.di6;

import com.renvalio.network.BearerAuthInterceptor;
import com.renvalio.network.ConsentedPersonalisationAuthInterceptor;
import com.renvalio.network.ConversationIdInterceptor;
import com.renvalio.network.DefaultHeadersInterceptor;
import com.renvalio.network.ExperimentHeaderInterceptor;
import com.renvalio.network.ExperimentLoggingInterceptor;
import com.renvalio.network.UserAuthInterceptor;
import app.dagger.experiment.ExperimentRefreshInterceptor;
import javax.inject.Provider;
import dagger.internal.Factory;
import dagger.internal.Preconditions;
import okhttp3.OkHttpClient;

public final class HttpClientFactory2 implements Factory<OkHttpClient> {

    private final NetworkModule module;
    /**
     * Input and output share the type OkHttpClient, so this provider must not be this factory
     * itself. Otherwise get() would call itself until the stack overflows.
     */
    private final Provider<OkHttpClient> baseClient;
    private final Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider;
    private final Provider<ConsentedPersonalisationAuthInterceptor> consentedPersonalisationAuthInterceptorProvider;
    private final Provider<UserAuthInterceptor> userAuthInterceptorProvider;
    private final Provider<BearerAuthInterceptor> bearerAuthInterceptorProvider;
    /**
     * This field is filled from experimentHeaderInterceptorProvider and read in get() as the
     * experiment header interceptor argument.
     */
    private final Provider<ExperimentHeaderInterceptor> headerInterceptor;
    private final Provider<ExperimentLoggingInterceptor> experimentLoggingInterceptorProvider;
    private final Provider<ConversationIdInterceptor> conversationIdInterceptorProvider;
    private final Provider<ExperimentRefreshInterceptor> experimentRefreshInterceptorProvider;

    /**
     * The constructor stores providers only and resolves none of them, so creating this factory
     * builds none of its dependencies.
     */
    public HttpClientFactory2(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider, Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider, Provider<ConsentedPersonalisationAuthInterceptor> consentedPersonalisationAuthInterceptorProvider, Provider<UserAuthInterceptor> userAuthInterceptorProvider, Provider<BearerAuthInterceptor> bearerAuthInterceptorProvider, Provider<ExperimentHeaderInterceptor> experimentHeaderInterceptorProvider, Provider<ExperimentLoggingInterceptor> experimentLoggingInterceptorProvider, Provider<ConversationIdInterceptor> conversationIdInterceptorProvider, Provider<ExperimentRefreshInterceptor> experimentRefreshInterceptorProvider) {
        this.module = networkModule;
        this.baseClient = okHttpClientProvider;
        this.defaultHeadersInterceptorProvider = defaultHeadersInterceptorProvider;
        this.consentedPersonalisationAuthInterceptorProvider = consentedPersonalisationAuthInterceptorProvider;
        this.userAuthInterceptorProvider = userAuthInterceptorProvider;
        this.bearerAuthInterceptorProvider = bearerAuthInterceptorProvider;
        this.headerInterceptor = experimentHeaderInterceptorProvider;
        this.experimentLoggingInterceptorProvider = experimentLoggingInterceptorProvider;
        this.conversationIdInterceptorProvider = conversationIdInterceptorProvider;
        this.experimentRefreshInterceptorProvider = experimentRefreshInterceptorProvider;
    }

    public static HttpClientFactory2 create(NetworkModule networkModule, Provider<OkHttpClient> okHttpClientProvider, Provider<DefaultHeadersInterceptor> defaultHeadersInterceptorProvider, Provider<ConsentedPersonalisationAuthInterceptor> consentedPersonalisationAuthInterceptorProvider, Provider<UserAuthInterceptor> userAuthInterceptorProvider, Provider<BearerAuthInterceptor> bearerAuthInterceptorProvider, Provider<ExperimentHeaderInterceptor> experimentHeaderInterceptorProvider, Provider<ExperimentLoggingInterceptor> experimentLoggingInterceptorProvider, Provider<ConversationIdInterceptor> conversationIdInterceptorProvider, Provider<ExperimentRefreshInterceptor> experimentRefreshInterceptorProvider) {
        return new HttpClientFactory2(networkModule, okHttpClientProvider, defaultHeadersInterceptorProvider, consentedPersonalisationAuthInterceptorProvider, userAuthInterceptorProvider, bearerAuthInterceptorProvider, experimentHeaderInterceptorProvider, experimentLoggingInterceptorProvider, conversationIdInterceptorProvider, experimentRefreshInterceptorProvider);
    }

    /**
     * Static entry point for callers that already hold the values. It only forwards the arguments
     * in the same order and rejects a null module result with NullPointerException. All five
     * places (this signature, the constructor, create(), the field list and get()) list the inputs
     * by position, so adding or reordering an interceptor means changing them together.
     */
    public static OkHttpClient provideHttpClient(NetworkModule networkModule, OkHttpClient okHttpClient, DefaultHeadersInterceptor defaultHeadersInterceptor, ConsentedPersonalisationAuthInterceptor consentedPersonalisationAuthInterceptor, UserAuthInterceptor userAuthInterceptor, BearerAuthInterceptor bearerAuthInterceptor, ExperimentHeaderInterceptor experimentHeaderInterceptor, ExperimentLoggingInterceptor experimentLoggingInterceptor, ConversationIdInterceptor conversationIdInterceptor, ExperimentRefreshInterceptor experimentRefreshInterceptor) {
        return Preconditions.checkNotNullFromProvides(networkModule.provideAuthenticatedOkHttpClient(okHttpClient, defaultHeadersInterceptor, consentedPersonalisationAuthInterceptor, userAuthInterceptor, bearerAuthInterceptor, experimentHeaderInterceptor, experimentLoggingInterceptor, conversationIdInterceptor, experimentRefreshInterceptor));
    }

    @Override
    public OkHttpClient get() {
        // Providers are asked left to right: the base client first, then the interceptors in the
        // module's order, ending with experiment refresh. If any provider throws, the later ones
        // are not asked and no client is built.
        return provideHttpClient(this.module, this.baseClient.get(), this.defaultHeadersInterceptorProvider.get(), this.consentedPersonalisationAuthInterceptorProvider.get(), this.userAuthInterceptorProvider.get(), this.bearerAuthInterceptorProvider.get(), this.headerInterceptor.get(), this.experimentLoggingInterceptorProvider.get(), this.conversationIdInterceptorProvider.get(), this.experimentRefreshInterceptorProvider.get());
    }
}
