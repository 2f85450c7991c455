package com.renvalio.kirk;

public final class R {
    private R() {}

    public static final class string {
        public static final int app_name = 2131951770;

        private string() {}
    }
}
