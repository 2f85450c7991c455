package com.renvalio.authorization.ui;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int facebook_button_icon_global = 2131231054;
        public static final int google_button_icon_global = 2131231070;
        public static final int ic_account_creation_bag = 2131231431;
        public static final int ic_account_facebook = 2131231432;
        public static final int ic_account_invalid_link = 2131231433;
        public static final int ic_account_reset_password_email_sent = 2131231434;
        public static final int ic_account_success = 2131231435;
        public static final int ic_info_default_tint = 2131231492;
        public static final int ic_visibility = 2131231620;
        public static final int ic_visibility_off = 2131231621;
        public static final int password_eye_checkbox = 2131231944;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_global_challengeFragment = 2131361879;
        public static final int app_bar_layout = 2131361999;
        public static final int browser_container_progress = 2131362135;
        public static final int browser_progress_bar = 2131362136;
        public static final int button_already_have_account_login = 2131362173;
        public static final int button_change_account = 2131362176;
        public static final int button_change_password = 2131362178;
        public static final int button_continue = 2131362185;
        public static final int button_create_an_account = 2131362186;
        public static final int button_create_guest_account = 2131362187;
        public static final int button_forgotten_password = 2131362191;
        public static final int button_login = 2131362200;
        public static final int button_open_forgot_password = 2131362202;
        public static final int button_open_mail_app = 2131362203;
        public static final int button_reset_password = 2131362211;
        public static final int button_sign_up = 2131362215;
        public static final int button_smart_lock_auto_fill = 2131362216;
        public static final int container_login_root = 2131362506;
        public static final int edittext_confirm_password = 2131362747;
        public static final int edittext_email = 2131362748;
        public static final int edittext_first_name = 2131362749;
        public static final int edittext_last_name = 2131362750;
        public static final int edittext_name = 2131362751;
        public static final int edittext_password = 2131362755;
        public static final int edittext_password_confirm = 2131362756;
        public static final int error_pane_info_message = 2131362809;
        public static final int guideline = 2131362993;
        public static final int guideline2 = 2131362994;
        public static final int imageView = 2131363153;
        public static final int imageView2 = 2131363154;
        public static final int imageview_header = 2131363169;
        public static final int label_confirm_password = 2131363405;
        public static final int label_confirm_password_error = 2131363406;
        public static final int label_email = 2131363407;
        public static final int label_email_error = 2131363408;
        public static final int label_first_name = 2131363410;
        public static final int label_first_name_error = 2131363411;
        public static final int label_last_name = 2131363413;
        public static final int label_last_name_error = 2131363414;
        public static final int label_password = 2131363424;
        public static final int label_password_error = 2131363425;
        public static final int layout_root = 2131363447;
        public static final int left_divider = 2131363454;
        public static final int login_divider = 2131363529;
        public static final int menu_challenge_info = 2131363584;
        public static final int nav_graph = 2131363665;
        public static final int progress_bar_gdpr = 2131363874;
        public static final int socialLoginButtons = 2131364202;
        public static final int textview_already_have_account = 2131364445;
        public static final int textview_email_instructions = 2131364447;
        public static final int textview_email_sent_to = 2131364448;
        public static final int textview_instructions = 2131364450;
        public static final int textview_login_with_email = 2131364452;
        public static final int textview_success_instructions = 2131364453;
        public static final int til_confirm_password = 2131364467;
        public static final int til_password_confirm = 2131364472;
        public static final int viewFlipper = 2131364661;
        public static final int viewFlipper_guest = 2131364662;
        public static final int viewflipper_login = 2131364686;
        public static final int webview = 2131364704;
        public static final int action_brameRixFragment_to_createAccountFragment = 2131361861;
        public static final int action_brameRixFragment_to_loginFragment = 2131361862;
        public static final int action_createAccountFragment_to_challengeFragment = 2131361873;
        public static final int action_createAccountFragment_to_loginFragment = 2131361874;
        public static final int action_forgotPasswordFragment_to_resetPasswordEmailSentFragment = 2131361876;
        public static final int action_global_brameRixFragment = 2131361878;
        public static final int action_global_changePasswordFragment = 2131361880;
        public static final int action_global_createAccountFragment = 2131361881;
        public static final int action_global_createGuestAccountFragment = 2131361882;
        public static final int action_global_resetPasswordFragment = 2131361883;
        public static final int action_global_resetPasswordFragmentExpired = 2131361884;
        public static final int action_quariDexFragment_to_createAccountFragment = 2131361885;
        public static final int action_quariDexFragment_to_loginFragment = 2131361886;
        public static final int action_loginFragment_to_challengeFragment = 2131361888;
        public static final int action_loginFragment_to_createAccountFragment = 2131361889;
        public static final int action_loginFragment_to_resetPasswordFragment = 2131361890;
        public static final int action_resetPasswordEmailSentFragment_to_forgotPasswordFragment = 2131361896;
        public static final int action_resetPasswordExpiredFragment_to_forgotPasswordFragment = 2131361897;
        public static final int action_resetPasswordExpiredFragment_to_resetPasswordFragment = 2131361898;
        public static final int action_resetPasswordFragment_to_resetPasswordExpiredFragment = 2131361899;
        public static final int action_resetPasswordFragment_to_resetPasswordSuccessFragment = 2131361900;
        public static final int action_resetPasswordSuccessFragment_to_loginFragment = 2131361901;
        public static final int brameRixFragment = 2131361910;
        public static final int buttonFacebook = 2131362160;
        public static final int buttonGoogle = 2131362161;
        public static final int challengeFragment = 2131362263;
        public static final int checkbox_terms_conditions_links = 2131362274;
        public static final int collapsing_toolbar = 2131362348;
        public static final int container_content = 2131362496;
        public static final int container_error = 2131362497;
        public static final int container_form = 2131362501;
        public static final int container_progress = 2131362509;
        public static final int container_progress_bar = 2131362510;
        public static final int container_progress_gdpr = 2131362511;
        public static final int container_progress_social = 2131362513;
        public static final int container_root = 2131362519;
        public static final int continue_as_guest = 2131362532;
        public static final int coordinator = 2131362539;
        public static final int createAccountFragment = 2131362550;
        public static final int divider = 2131362711;
        public static final int error_pane_button_retry = 2131362807;
        public static final int forgotPasswordFragment = 2131362901;
        public static final int quariDexFragment = 2131362992;
        public static final int info = 2131363183;
        public static final int info_how_continue = 2131363188;
        public static final int loginFragment = 2131363527;
        public static final int marketing_opt_out = 2131363548;
        public static final int nav_host_fragment = 2131363672;
        public static final int progress_bar_social = 2131363875;
        public static final int resetPasswordEmailSentFragment = 2131363969;
        public static final int resetPasswordExpiredFragment = 2131363970;
        public static final int resetPasswordFragment = 2131363971;
        public static final int resetPasswordSuccessFragment = 2131363972;
        public static final int right_divider = 2131364024;
        public static final int social_progress_bar = 2131364203;
        public static final int space = 2131364209;
        public static final int text_or = 2131364413;
        public static final int textview_email = 2131364446;
        public static final int textview_invalid_link_instructions = 2131364451;
        public static final int til_email = 2131364468;
        public static final int til_name = 2131364470;
        public static final int til_password = 2131364471;
        public static final int toolbar = 2131364485;
        public static final int vertical_scroll_shifter = 2131364658;
        public static final int view_email = 2131364672;

        private id() {
        }
    }

    public static final class layout {
        public static final int fragment_guest_registration = 2131558590;
        public static final int global_activity_account = 2131558627;
        public static final int global_fragment_account_adaptive_login = 2131558630;
        public static final int global_fragment_account_forgot_password = 2131558632;
        public static final int global_fragment_account_login = 2131558634;
        public static final int global_fragment_account_register = 2131558635;
        public static final int global_fragment_account_reset_password = 2131558636;
        public static final int global_fragment_account_reset_password_email_sent = 2131558637;
        public static final int global_fragment_account_reset_password_expired = 2131558638;
        public static final int global_fragment_account_reset_password_success = 2131558639;
        public static final int global_fragment_challenge = 2131558642;
        public static final int global_include_conn_error_pane = 2131558646;
        public static final int global_include_progressbar_social = 2131558648;
        public static final int global_item_email_suggestions = 2131558653;
        public static final int global_social_buttons = 2131558654;
        public static final int legacy_fragment_account_forgot_password = 2131558905;
        public static final int legacy_fragment_account_login = 2131558906;
        public static final int legacy_fragment_account_register = 2131558907;
        public static final int legacy_fragment_account_reset_password = 2131558908;
        public static final int legacy_social_buttons = 2131558909;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_challenge = 2131623945;

        private menu() {
        }
    }

    public static final class navigation {
        public static final int nav_graph = 2131755008;

        private navigation() {
        }
    }

    public static final class string {
        public static final int asset_statements = 2131951776;
        public static final int auth_breached_password_title = 2131951788;
        public static final int auth_button_change_password = 2131951789;
        public static final int auth_cd_password_visibility_toggle = 2131951800;
        public static final int auth_email_sent_to = 2131951806;
        public static final int auth_forgot_password_instructions = 2131951807;
        public static final int auth_hint_authenticate_confirm_new_password = 2131951808;
        public static final int auth_hint_authenticate_email = 2131951809;
        public static final int auth_hint_authenticate_first_name = 2131951810;
        public static final int auth_hint_authenticate_last_name = 2131951811;
        public static final int auth_hint_authenticate_name = 2131951812;
        public static final int auth_hint_authenticate_new_password = 2131951813;
        public static final int auth_hint_authenticate_password = 2131951814;
        public static final int auth_invalid_link_instructions = 2131951816;
        public static final int auth_label_already_have_account = 2131951817;
        public static final int auth_label_auto_login_confirmation = 2131951819;
        public static final int auth_label_or = 2131951841;
        public static final int auth_login_label_login_with_email = 2131951847;
        public static final int auth_not_your_account = 2131951849;
        public static final int auth_open_mail_app = 2131951850;
        public static final int auth_reset_password_confirm_password = 2131951853;
        public static final int auth_reset_password_instructions = 2131951854;
        public static final int auth_reset_password_new_password = 2131951855;
        public static final int auth_reset_password_success_instructions = 2131951856;
        public static final int auth_reset_password_update_instructions = 2131951857;
        public static final int auth_retry = 2131951858;
        public static final int auth_snackbar_facebook_email_permission_required = 2131951861;
        public static final int auth_title_menu_challenge_info = 2131951874;
        public static final int auth_try_again = 2131951883;
        public static final int auth_update_password = 2131951884;
        public static final int checkout_guest = 2131952067;
        public static final int continue_as_guest = 2131952172;
        public static final int first_name_guest = 2131952461;
        public static final int go_to_checkout = 2131952563;
        public static final int how_do_you_want_to_continue = 2131952669;
        public static final int last_name_guest = 2131952893;
        public static final int login_guest = 2131952907;
        public static final int sign_up_guest = 2131953729;
        public static final int auth_continue = 2131951802;
        public static final int auth_label_already_have_account_login = 2131951818;
        public static final int auth_button_create_an_account = 2131951791;
        public static final int auth_button_facebook = 2131951792;
        public static final int auth_button_login = 2131951796;
        public static final int auth_label_error_user_exists = 2131951823;
        public static final int auth_label_checkbox_marketing_opt_out = 2131951821;
        public static final int auth_title_fragment_reset_password = 2131951870;
        public static final int auth_button_create_account = 2131951790;

        public static final int auth_snackbar_facebook_no_email_error = 2131951862;
        public static final int auth_add_account_message = 2131951786;
        public static final int auth_title_fragment_adaptive_login = 2131951865;
        public static final int auth_button_google = 2131951795;
        public static final int auth_button_facebook_wont_post = 2131951793;
        public static final int auth_no_account_error = 2131951848;
        public static final int auth_title_fragment_invalid_link = 2131951868;
        public static final int auth_info_connection_error = 2131951815;
        public static final int auth_toast_too_many_connection_error = 2131951881;
        public static final int auth_smart_lock_could_not_retrieve_credentials = 2131951859;
        public static final int auth_label_form_error_field_mandatory = 2131951825;
        public static final int auth_label_form_error_last_name_mandatory = 2131951834;
        public static final int auth_label_form_error_password_mandatory = 2131951835;
        public static final int auth_label_form_error_password_not_matching_confirmation = 2131951836;
        public static final int auth_toast_password_changed = 2131951879;
        public static final int auth_content_description_email_sent_to = 2131951801;
        public static final int auth_title_fragment_login = 2131951869;
        public static final int auth_open_with = 2131951851;
        public static final int auth_login_instructions = 2131951846;
        public static final int auth_social_google_error_login = 2131951864;
        public static final int auth_breached_password_description = 2131951787;
        public static final int auth_title_fragment_forgot_password = 2131951867;
        public static final int auth_toast_invalid_credentials = 2131951877;
        public static final int auth_toast_change_password_failure = 2131951875;
        public static final int auth_toast_password_reset = 2131951880;
        public static final int auth_toast_network_error = 2131951878;
        public static final int auth_label_form_error_invalid_last_name = 2131951830;
        public static final int auth_label_form_error_too_long_first_name = 2131951838;
        public static final int auth_title_fragment_reset_password_email_sent = 2131951871;
        public static final int auth_label_form_error_invalid_credentials_pwd = 2131951828;
        public static final int auth_label_checkbox_marketing_opt_in = 2131951820;
        public static final int auth_label_form_error_invalid_password_complexity = 2131951833;
        public static final int auth_social_facebook_error_login = 2131951863;
        public static final int auth_dialog_challenge_info_title = 2131951805;
        public static final int auth_label_form_error_too_long_last_name = 2131951839;
        public static final int auth_dialog_challenge_info_message = 2131951803;
        public static final int auth_toast_default_error = 2131951876;
        public static final int auth_title_fragment_challenge = 2131951866;
        public static final int auth_label_form_error_invalid_email = 2131951829;
        public static final int auth_dialog_challenge_info_positive_button = 2131951804;
        public static final int auth_label_terms_conditions_register_global = 2131951845;
        public static final int auth_label_form_error_email_mandatory = 2131951824;
        public static final int auth_label_form_error_invalid_password = 2131951832;
        public static final int auth_label_form_error_invalid_name = 2131951831;
        public static final int auth_smart_lock_could_not_save_credentials = 2131951860;
        public static final int auth_title_fragment_sign_up = 2131951873;
        public static final int auth_password_validation_regex = 2131951852;
        public static final int auth_label_form_error_too_long_email = 2131951837;
        public static final int auth_label_error_register_failed = 2131951822;
        public static final int auth_label_terms_conditions_login = 2131951843;
        public static final int auth_title_fragment_reset_password_sucess = 2131951872;
        public static final int auth_label_terms_conditions_register = 2131951844;
        public static final int auth_label_form_error_too_long_name = 2131951840;
        public static final int auth_label_form_error_invalid_credentials_email = 2131951827;
        public static final int auth_label_terms_conditions_adaptive_login = 2131951842;
        public static final int auth_toast_unknown_email_error = 2131951882;
        public static final int auth_button_forgotten_password = 2131951794;
        public static final int auth_button_login_with_email = 2131951797;
        public static final int auth_button_reset_password = 2131951798;
        public static final int auth_button_smart_lock_auto_fill = 2131951799;
        public static final int auth_label_form_error_first_name_mandatory = 2131951826;
        
        private string() {
        }
    }

    public static final class xml {
        public static final int authenticator = 2132213760;
        public static final int network_security_config = 2132213769;

        private xml() {
        }
    }
}
