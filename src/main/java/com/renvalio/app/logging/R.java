package com.renvalio.app.logging;

public final class R {
    private R() {}

    public static final class bool {
        private bool() {}

        public static final int firebase_performance_logcat_enabled = 2131034120;
        public static final int firebase_performance_logging_enabled = 2131034121;
    }
}
