package com.renvalio.legal;

public final class R {
    private R() {}

    public static final class id {
        public static final int browser_container_progress = 2131362135;
        public static final int browser_progress_bar = 2131362136;
        public static final int container_content = 2131362496;
        public static final int container_error = 2131362497;
        public static final int error_action_button_landscape = 2131362794;
        public static final int error_action_button_landscape_label = 2131362795;
        public static final int error_action_button_portrait = 2131362796;
        public static final int error_action_button_portrait_label = 2131362797;
        public static final int error_content_landscape = 2131362801;
        public static final int error_content_portrait = 2131362802;
        public static final int error_text = 2131362811;
        public static final int layout_root = 2131363447;
        public static final int legal_root = 2131363457;
        public static final int recyclerView = 2131363951;
        public static final int text_online_support = 2131364412;
        public static final int toolbar = 2131364485;
        public static final int webview = 2131364704;

        private id() {}
    }

    public static final class drawable {

        public static final int ic_retry = 2131231563;

        private drawable() {}
    }

    public static final class string {

        public static final int acknowledgements = 2131951695;
        public static final int cookies_policy = 2131952174;
        public static final int eula = 2131952404;
        public static final int legal_item_activity_label = 2131952896;
        public static final int privacy_policy = 2131953609;
        public static final int terms_and_conditions = 2131953767;
        public static final int title_legal = 2131953796;

        private string() {}
    }

    public static final class layout {

        public static final int activity_legal_item = 2131558451;

        public static final int activity_legal_new = 2131558452;

        public static final int item_legal = 2131558833;

        private layout() {}
    }

    public static final class raw {

        public static final int eula = 2131886081;

        public static final int eula_au = 2131886082;

        public static final int eula_es = 2131886083;

        public static final int eula_ie = 2131886084;

        public static final int eula_it = 2131886085;

        public static final int eula_nz = 2131886086;

        private raw() {}
    }
}
