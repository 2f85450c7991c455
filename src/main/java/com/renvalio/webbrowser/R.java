package com.renvalio.webbrowser;

public final class R {
    private R() {}

    public static final class id {
        public static final int browser_container_progress = 2131362135;

        public static final int browser_progress_bar = 2131362136;

        public static final int container_content = 2131362496;

        public static final int container_error = 2131362497;

        public static final int container_progress = 2131362509;

        public static final int error_action_button_landscape = 2131362794;

        public static final int error_action_button_portrait = 2131362796;

        public static final int error_content_landscape = 2131362801;

        public static final int error_content_portrait = 2131362802;

        public static final int error_text = 2131362811;

        public static final int label_loader = 2131363415;

        public static final int layout_root = 2131363447;

        public static final int webview = 2131364704;

        private id() {}
    }

    public static final class layout {
        public static final int intl_activity_browser = 2131558791;

        public static final int uk_activity_browser = 2131559108;

        private layout() {}
    }

    public static final class string {
        public static final int OK = 2131951626;

        public static final int dialog_positive_button_ok = 2131952310;

        public static final int info_connection_error = 2131952711;

        public static final int retry = 2131953700;

        public static final int snack_bar_location_permission_action = 2131953736;

        public static final int snack_bar_location_permission_address_rationale = 2131953737;

        private string() {}
    }
}
