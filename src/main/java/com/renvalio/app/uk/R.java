package com.renvalio.app.uk;

public final class R {
    private R() {}

    public static final class bool {
        private bool() {}

        public static final int ga_autoActivityTracking = 2131034122;
        public static final int ga_debug = 2131034123;
        public static final int ga_reportUncaughtExceptions = 2131034124;
    }

    public static final class raw {
        private raw() {}

        public static final int third_party_license_metadata = 2131886096;
        public static final int third_party_licenses = 2131886097;
    }

    public static final class string {
        private string() {}

        public static final int OK = 2131951626;
        public static final int account_type = 2131951688;
        public static final int app_name = 2131951770;
        public static final int app_online_support_title = 2131951771;
        public static final int asset_statements = 2131951776;
        public static final int button_acknowledgements = 2131951951;
        public static final int button_clear_data = 2131951952;
        public static final int button_cookies = 2131951958;
        public static final int button_go_back_to_basket = 2131951959;
        public static final int button_go_to_website = 2131951960;
        public static final int button_help = 2131951961;
        public static final int button_legal = 2131951963;
        public static final int button_logout = 2131951964;
        public static final int button_privacy = 2131951965;
        public static final int button_support = 2131951970;
        public static final int button_tandc = 2131951972;
        public static final int cancel = 2131951974;
        public static final int cd_chain_hero_image = 2131951983;
        public static final int cd_chain_item_hightlight = 2131951984;
        public static final int cd_local_legends = 2131951986;
        public static final int cd_restaurant_item_logo = 2131951989;
        public static final int com_crashlytics_android_build_id = 2131952098;
        public static final int country = 2131952183;
        public static final int default_web_client_id = 2131952262;
        public static final int description_lorem_short = 2131952284;
        public static final int dialog_challenge_info_title = 2131952287;
        public static final int dialog_message_connection_error = 2131952297;
        public static final int dialog_positive_button_basket_timed_out = 2131952306;
        public static final int dialog_positive_button_ok = 2131952310;
        public static final int dialog_restaurant_closing_message = 2131952319;
        public static final int dialog_restaurant_closing_title = 2131952320;
        public static final int dialog_title_connection_error = 2131952322;
        public static final int dialog_title_cookies = 2131952323;
        public static final int dialog_title_privacy = 2131952327;
        public static final int dialog_title_tandc = 2131952328;
        public static final int error_generic_description = 2131952370;
        public static final int error_generic_title = 2131952371;
        public static final int error_offline_description = 2131952382;
        public static final int error_offline_title = 2131952387;
        public static final int error_outage_subtitle = 2131952388;
        public static final int error_outage_title = 2131952389;
        public static final int error_retry_button = 2131952391;
        public static final int firebase_database_url = 2131952460;
        public static final int gcm_defaultSenderId = 2131952477;
        public static final int google_api_key = 2131952566;
        public static final int google_app_id = 2131952567;
        public static final int google_crash_reporting_api_key = 2131952568;
        public static final int google_storage_bucket = 2131952571;
        public static final int info = 2131952710;
        public static final int info_connection_error = 2131952711;
        public static final int info_server_error = 2131952714;
        public static final int label_already_have_account = 2131952820;
        public static final int label_already_have_account_login = 2131952821;
        public static final int label_auto_login_confirmation = 2131952824;
        public static final int label_confirm = 2131952835;
        public static final int label_local_legends = 2131952854;
        public static final int label_main_nav_user_details_progress = 2131952858;
        public static final int label_share = 2131952877;
        public static final int label_share_chain_text_format = 2131952878;
        public static final int order_status_nofication_leave_review_message = 2131953215;
        public static final int order_status_notification_content_title = 2131953216;
        public static final int preference_category_news = 2131953588;
        public static final int preference_category_order_status = 2131953589;
        public static final int preference_detail_email_subtitle = 2131953591;
        public static final int preference_detail_email_title = 2131953592;
        public static final int preference_detail_push_title = 2131953593;
        public static final int preference_detail_sms_subtitle = 2131953594;
        public static final int preference_detail_sms_title = 2131953595;
        public static final int project_id = 2131953610;
        public static final int retry = 2131953700;
        public static final int smart_lock_could_not_retrieve_credentials = 2131953732;
        public static final int smart_lock_could_not_save_credentials = 2131953733;
        public static final int snackbar_facebook_email_permission_required = 2131953738;
        public static final int snackbar_facebook_no_email_error = 2131953739;
        public static final int social_facebook_error_login = 2131953740;
        public static final int title_activity_checkout = 2131953780;
        public static final int title_activity_checkout_order_complete = 2131953781;
        public static final int title_activity_settings = 2131953785;
        public static final int title_main_nav_find_restaurants = 2131953799;
        public static final int title_main_nav_log_in = 2131953802;
        public static final int title_main_nav_orders = 2131953807;
        public static final int title_menu_refine = 2131953810;
        public static final int title_menu_sort_best_match = 2131953813;
        public static final int title_menu_sort_distance = 2131953815;
        public static final int title_menu_sort_offer = 2131953817;
        public static final int title_menu_sort_rating = 2131953818;
        public static final int title_orders = 2131953820;
        public static final int toast_network_error = 2131953831;
        public static final int toast_reorder_error_not_reorderable = 2131953832;
        public static final int toast_reorder_error_precondition = 2131953833;
        public static final int toast_reorder_unavailable_products = 2131953834;
        public static final int toast_too_many_connection_error = 2131953835;
        public static final int try_again = 2131953850;
        public static final int undo = 2131953895;
    }

    public static final class xml {
        private xml() {}

        public static final int network_security_config = 2132213769;
    }
}
