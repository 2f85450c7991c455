// Stand-in for Google Pay's Wallet entry point (play-services-wallet is not served).
package com.google.android.gms.wallet;

import android.app.Activity;
import android.content.Context;

public final class Wallet {
    private Wallet() {}

    public static PaymentsClient getPaymentsClient(Context context, WalletOptions options) { return new PaymentsClient(options.environment); }

    public static PaymentsClient getPaymentsClient(Activity activity, WalletOptions options) { return new PaymentsClient(options.environment); }

    public static final class WalletOptions {
        final int environment;

        private WalletOptions(int environment) { this.environment = environment; }

        public static final class Builder {
            private int environment = 3;

            public Builder setEnvironment(int environment) { this.environment = environment; return this; }

            /**
             * The theme is ignored here, unlike the Google Pay SDK, whose WalletOptions keep it
             * for the payment sheet.
             */
            public Builder setTheme(int theme) { return this; }

            public WalletOptions build() { return new WalletOptions(environment); }
        }
    }
}
