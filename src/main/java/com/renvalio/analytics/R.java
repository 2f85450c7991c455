package com.renvalio.analytics;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int adjust_debug_event = 2131951717;
        public static final int module_name = 2131952967;
    }
}
