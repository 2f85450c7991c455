package com.renvalio.location;

public final class R {
    private R() {}

    public static final class anim {
        public static final int location_suggestions_enter_animation = 2130968653;
        public static final int location_suggestions_exit_animation = 2130968654;
        public static final int request_location_dialog_in = 2130968671;
        public static final int request_location_dialog_out = 2130968672;
        public static final int restaurant_list_enter_animation = 2130968673;
        public static final int restaurant_list_exit_animation = 2130968674;

        private anim() {}
    }

    public static final class attr {
        public static final int completionThreshold = 2130772247;
        public static final int showSearchIcon = 2130773183;
        public static final int slimLayout = 2130773195;

        private attr() {}
    }

    public static final class dimen {
        public static final int custom_dialog_min_width = 2131165448;
        public static final int global_map_banner_margin = 2131165549;
        public static final int global_map_banner_vertical_padding = 2131165550;
        public static final int locate_me_image_height = 2131165714;
        public static final int locationsearch_item_padding = 2131165715;
        public static final int search_box_icon_padding = 2131166047;
        public static final int search_box_margin = 2131166048;
        public static final int search_box_size = 2131166049;

        private dimen() {}
    }

    public static final class drawable {
        public static final int autocomplete_suggestions_box = 2131230818;
        public static final int bg_expanding_fab = 2131230857;
        public static final int diagonal_secondary = 2131231031;
        public static final int ic_locate_selected_global = 2131231507;
        public static final int ic_locate_unselected_global = 2131231509;
        public static final int ic_location_pin_global = 2131231511;
        public static final int ic_location_pin_inverted_global = 2131231513;
        public static final int powered_by_google = 2131231955;
        public static final int text_selection_handle = 2131232007;

        private drawable() {}
    }

    public static final class layout {
        public static final int activity_choose_address = 2131558432;
        public static final int activity_location_search = 2131558454;
        public static final int activity_map_validation = 2131558455;
        public static final int dialog_request_location_on_launch = 2131558562;
        public static final int fragment_choose_address = 2131558574;
        public static final int fragment_location = 2131558600;
        public static final int fragment_location_fat = 2131558601;
        public static final int fragment_location_search_suggestions = 2131558602;
        public static final int fragment_map_validation_global = 2131558604;
        public static final int fragment_street_number_dialog = 2131558622;
        public static final int item_address_suggestion = 2131558792;
        public static final int item_location_search_suggestion = 2131558834;
        public static final int item_placeholder = 2131558845;
        public static final int layout_location_input_view_fat = 2131558894;
        public static final int layout_location_input_view_slim = 2131558895;
        public static final int layout_toggle_view_global = 2131558904;
        public static final int view_error = 2131559141;

        private layout() {}
    }

    public static final class raw {
        public static final int maps_style_json = 2131886091;

        private raw() {}
    }

    public static final class string {
        public static final int OK = 2131951626;
        public static final int address_first_line_format_number_street = 2131951705;
        public static final int address_first_line_format_street_comma_number = 2131951706;
        public static final int address_format_street_city = 2131951707;
        public static final int address_search_box_no_current_location = 2131951711;
        public static final int address_search_box_no_suggestions = 2131951712;
        public static final int address_search_box_provide_more_details = 2131951713;
        public static final int address_search_box_provide_specific_address = 2131951714;
        public static final int address_search_box_search_postcode = 2131951715;
        public static final int au_home_input_hint = 2131951784;
        public static final int au_home_input_title = 2131951785;
        public static final int autocomplete_my_current_location = 2131951885;
        public static final int button_home_location = 2131951962;
        public static final int cancel = 2131951974;
        public static final int cd_delete_recent_address = 2131951985;
        public static final int cd_powered_by_google = 2131951987;
        public static final int checkout_screen_title = 2131952077;
        public static final int clear_address_content_description = 2131952086;
        public static final int continue_with_postcode = 2131952173;
        public static final int dialog_let_us_use_your_location = 2131952294;
        public static final int dialog_message_connection_error = 2131952297;
        public static final int dialog_message_ensure_postcode = 2131952298;
        public static final int dialog_negative_button_no_network = 2131952303;
        public static final int dialog_no_thanks_use_a_postcode = 2131952305;
        public static final int dialog_positive_button_no_network = 2131952309;
        public static final int dialog_title_connection_error = 2131952322;
        public static final int dialog_title_postcode = 2131952326;
        public static final int dialog_use_my_location = 2131952330;
        public static final int dialog_where_on_earth_are_you = 2131952331;
        public static final int enter_valid_uk_postcode = 2131952364;
        public static final int error_cancel_action = 2131952366;
        public static final int error_generic_description = 2131952370;
        public static final int error_generic_title = 2131952371;
        public static final int error_initializing_stt_engine = 2131952374;
        public static final int error_location_disabled_description = 2131952376;
        public static final int error_location_disabled_title = 2131952377;
        public static final int error_location_guidance_description = 2131952378;
        public static final int error_location_guidance_title = 2131952379;
        public static final int error_location_unable_to_locate_description = 2131952380;
        public static final int error_location_unable_to_locate_title = 2131952381;
        public static final int error_retry_action = 2131952390;
        public static final int error_settings_action = 2131952393;
        public static final int error_view_search_for_your_location_message = 2131952397;
        public static final int error_view_search_for_your_location_title = 2131952398;
        public static final int error_view_something_went_wrong_message = 2131952399;
        public static final int error_view_something_went_wrong_message_link = 2131952400;
        public static final int error_view_something_went_wrong_title = 2131952401;
        public static final int es_home_input_hint = 2131952402;
        public static final int es_home_input_title = 2131952403;
        public static final int geolocate_button_content_description = 2131952484;
        public static final int global_locate_me = 2131952546;
        public static final int global_map_confirmation_continue = 2131952547;
        public static final int global_map_mode_road = 2131952548;
        public static final int global_map_mode_satellite = 2131952549;
        public static final int global_map_mode_toggle_road_content_description = 2131952550;
        public static final int global_map_mode_toggle_satellite_content_description = 2131952551;
        public static final int global_my_location_content_description = 2131952552;
        public static final int global_pin_banner_message = 2131952553;
        public static final int hint_ensure_postcode = 2131952620;
        public static final int home_input_search = 2131952657;
        public static final int home_input_title_places = 2131952658;
        public static final int home_input_title_postcode = 2131952659;
        public static final int ie_home_input_hint = 2131952708;
        public static final int ie_home_input_title = 2131952709;
        public static final int intl_validation_enter_location = 2131952795;
        public static final int it_home_input_hint = 2131952802;
        public static final int it_home_input_title = 2131952803;
        public static final int location_map_validation_screen_label = 2131952903;
        public static final int location_screen_label = 2131952904;
        public static final int map_screen_subtitle = 2131952914;
        public static final int navigation_drawer_button_content_description = 2131953080;
        public static final int not_seeing_your_address = 2131953105;
        public static final int nz_home_input_hint = 2131953134;
        public static final int nz_home_input_title = 2131953135;
        public static final int provide_building_number = 2131953611;
        public static final int search_box_hint_address = 2131953704;
        public static final int search_by_postcode = 2131953705;
        public static final int search_street_no = 2131953707;
        public static final int snack_bar_enable_location_action = 2131953734;
        public static final int snack_bar_enable_location_msg = 2131953735;
        public static final int street_number_dialog_message = 2131953747;
        public static final int street_number_dialog_title = 2131953748;
        public static final int toast_ensure_postcode_invalid = 2131953828;
        public static final int toast_network_error = 2131953831;
        public static final int toggle_view_global_accessibility_action = 2131953837;
        public static final int uk_home_input_hint = 2131953889;
        public static final int uk_home_input_title = 2131953890;
        public static final int uk_home_input_validation_message_no_postcode = 2131953891;
        public static final int uk_home_input_validation_message_partial_postcode = 2131953892;
        public static final int uk_home_input_validation_message_short_entry = 2131953893;
        public static final int validation_enter_postcode = 2131953929;
        public static final int validation_error = 2131953930;

        private string() {}
    }

    public static final class integer {
        public static final int address_autocomplete_max_char_num = 2131427330;

        private integer() {}
    }

    public static final class styleable {
        public static final int[] LocationInputView = { 2130773195 };
        public static final int LocationInputView_slimLayout = 0x00000000;

        public static final int[] MaterialAutoCompleteTextView = { android.R.attr.inputType, com.renvalio.location.R.attr.completionThreshold, com.renvalio.location.R.attr.showSearchIcon };
        public static final int MaterialAutoCompleteTextView_android_inputType = 0x00000000;
        public static final int MaterialAutoCompleteTextView_completionThreshold = 0x00000001;
        public static final int MaterialAutoCompleteTextView_showSearchIcon = 0x00000002;

        private styleable() {}
    }

    public static final class id {
        public static final int addressPlaceholder = 2131361920;
        public static final int address_suggestion_container = 2131361929;
        public static final int address_tv = 2131361930;
        public static final int auto_complete_powered_by_google = 2131362034;
        public static final int auto_complete_search_box = 2131362035;
        public static final int auto_complete_suggestions_not_found = 2131362036;
        public static final int cancel_button = 2131362235;
        public static final int confirmLocationButton = 2131362476;
        public static final int constraint_container = 2131362484;
        public static final int container_autocomplete = 2131362491;
        public static final int continue_with_postcode_cta = 2131362533;
        public static final int continue_with_postcode_footer = 2131362534;
        public static final int continue_with_postcode_label = 2131362535;
        public static final int dialog_postcode = 2131362664;
        public static final int fragment_container_view = 2131362906;
        public static final int firstTextView = 2131362882;
        public static final int guideline = 2131362993;
        public static final int handleImageView = 2131362997;
        public static final int icon_iv = 2131363141;
        public static final int imageDelete = 2131363151;
        public static final int imageIcon = 2131363152;
        public static final int image_error_view = 2131363157;
        public static final int input = 2131363192;
        public static final int locateMeFab = 2131363505;
        public static final int locateMeText = 2131363506;
        public static final int locateMeView = 2131363507;
        public static final int location_button_image = 2131363512;
        public static final int location_clear_button = 2131363513;
        public static final int location_geo_lookup = 2131363514;
        public static final int location_geo_lookup_container = 2131363515;
        public static final int location_header = 2131363516;
        public static final int location_input_drawer_button = 2131363517;
        public static final int location_input_edit_text = 2131363518;
        public static final int location_progress = 2131363519;
        public static final int location_search_address_text_view = 2131363520;
        public static final int location_search_button = 2131363521;
        public static final int location_search_fragment = 2131363522;
        public static final int location_suggestions_list = 2131363523;
        public static final int location_validation_message = 2131363524;
        public static final int location_validation_message_text = 2131363525;
        public static final int map = 2131363541;
        public static final int mapBanner = 2131363542;
        public static final int map_mode_toggle = 2131363545;
        public static final int map_pin = 2131363546;
        public static final int my_location_icon = 2131363655;
        public static final int ok_button = 2131363747;
        public static final int pinIcon = 2131363833;
        public static final int pin_offset = 2131363834;
        public static final int placeholderLayout = 2131363835;
        public static final int postCodeInvalidWarningIcon = 2131363851;
        public static final int postCodeInvalidWarningText = 2131363852;
        public static final int postcodePlaceholder = 2131363856;
        public static final int progressIndicator = 2131363871;
        public static final int progress_bar = 2131363873;
        public static final int rootView = 2131364031;
        public static final int searchBox = 2131364072;
        public static final int search_box_divider_full = 2131364082;
        public static final int search_box_divider_inset = 2131364083;
        public static final int search_overlay = 2131364090;
        public static final int secondTextView = 2131364099;
        public static final int slicedHeadImage = 2131364194;
        public static final int street_num_edit_text = 2131364302;
        public static final int suggestionDivider = 2131364324;
        public static final int suggestionLayout = 2131364325;
        public static final int suggestionLongAddress = 2131364326;
        public static final int suggestionPostCode = 2131364328;
        public static final int trackImageView = 2131364514;
        public static final int useLocationButton = 2131364644;
        public static final int useLocationImageView = 2131364645;
        public static final int useLocationProgress = 2131364646;
        public static final int useLocationTextView = 2131364647;
        public static final int usePostCodeButton = 2131364649;
        public static final int whereTextView = 2131364706;

        private id() {}

    }

    public static final class xml {
        public static final int network_security_config = 2132213769;

        private xml() {}
    }
}
