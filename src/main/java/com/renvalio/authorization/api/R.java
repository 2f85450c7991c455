package com.renvalio.authorization.api;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int account_type = 2131951688;

        private string() {
        }
    }
}
