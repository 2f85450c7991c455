package com.renvalio.appsupport;

public final class R {
    private R() {
    }

    public static final class dimen {
        private dimen() {
        }

        public static final int force_update_card_width = 2131165543;
    }

    public static final class drawable {
        public static final int offline_bg_toolbar = 2131231922;
        public static final int offline_ic_status = 2131231923;
        public static final int offline_ic_toolbar_logo_just_eat = 2131231924;
        public static final int offline_ic_toolbar_logo_menulog = 2131231925;

        private drawable() {
        }
    }

    public static final class id {
        public static final int button_left = 2131362197;
        public static final int button_upgrade = 2131362219;
        public static final int card_info_description = 2131362243;
        public static final int card_info_title = 2131362244;
        public static final int fbButton = 2131362848;
        public static final int followText = 2131362893;
        public static final int header = 2131362999;
        public static final int image = 2131363150;
        public static final int left = 2131363452;
        public static final int right = 2131364022;
        public static final int status = 2131364287;
        public static final int statusDescription = 2131364288;
        public static final int theme_toggle_group = 2131364458;
        public static final int title = 2131364475;
        public static final int toolbar_logo = 2131364488;
        public static final int twitterButton = 2131364564;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_app_offline = 2131558428;
        public static final int activity_version_upgrade = 2131558469;
        public static final int fragment_theme_switcher = 2131558623;

        private layout() {
        }
    }

    public static final class string {
        public static final int choose_dark = 2131952082;
        public static final int choose_light = 2131952083;
        public static final int choose_system_default = 2131952084;
        public static final int choose_theme = 2131952085;
        public static final int dialog_message_forced_update = 2131952299;
        public static final int dialog_message_kill = 2131952300;
        public static final int dialog_message_recommend_update = 2131952301;
        public static final int dialog_negative_button_update = 2131952304;
        public static final int dialog_positive_button_kill = 2131952308;
        public static final int dialog_positive_button_update = 2131952311;
        public static final int dialog_title_kill = 2131952324;
        public static final int dialog_title_update = 2131952329;
        public static final int offline_back_soon = 2131953178;
        public static final int offline_follow_us = 2131953182;

        private string() {
        }
    }
}
