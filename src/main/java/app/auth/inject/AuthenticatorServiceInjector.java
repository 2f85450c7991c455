package app.auth.inject;

import com.renvalio.authorization.ui.platform.AccountAuthenticator;
import com.renvalio.authorization.ui.platform.AuthenticatorService;

/**
 * AuthenticatorService Injector class.
 */
public final class AuthenticatorServiceInjector {

    /**
     * Inject accountAuth field in the target.
     *
     * @param target the AuthenticatorService instance to inject the field in.
     * @param accountAuth the value to inject into the target field.
     */
    public static void injectAccountAuth(AuthenticatorService target, AccountAuthenticator accountAuth) {
        // Direct field write with no null check. accountAuth must remain public on
        // AuthenticatorService for this to compile.
        target.accountAuth = accountAuth;
    }
}
