/*
 * Holds one default set of credential options, built from an empty OptionsBuilder when the class
 * loads. build returns the result of buildOptions, so the cast to CredentialsOptions always holds.
 */
package app.credentials2;

import auth.AuthApis;

public final class CredentialsOptions extends AuthApis.AuthOptions {
    public static final CredentialsOptions instance = (CredentialsOptions) new OptionsBuilder().build();

    private CredentialsOptions(final OptionsBuilder builder) {
        super(builder);
    }

    public static final class OptionsBuilder extends AuthApis.AuthOptions.Builder {
        @Override
        public final AuthApis.AuthOptions build() {
            return this.buildOptions();

        }

        public final CredentialsOptions buildOptions() {
            return new CredentialsOptions(this);
        }
    }
}
