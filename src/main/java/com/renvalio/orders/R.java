package com.renvalio.orders;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int orders_late_order_options_array = 2130903047;

        private array() {
        }
    }

    public static final class attr {
        public static final int accentColor = 2130771971;
        public static final int primaryColor = 2130773097;

        private attr() {
        }
    }

    public static final class dimen {
        public static final int bag_icon_height = 2131165277;
        public static final int bag_icon_width = 2131165278;
        public static final int orders_card_corner_radius = 2131165996;
        public static final int orders_card_map_banner_corner_radius = 2131165997;
        public static final int orders_default_minimap_height = 2131165998;
        public static final int orders_details_line_height = 2131165999;
        public static final int orders_future_status_view_vertical_spacing = 2131166000;
        public static final int orders_header_views_elevation = 2131166001;
        public static final int orders_line_view_margin = 2131166002;
        public static final int orders_margin_glaze_item_order = 2131166003;
        public static final int orders_order_detail_icon_size = 2131166004;
        public static final int orders_order_status_header_min_height = 2131166005;
        public static final int orders_rating_bar_large_height = 2131166006;
        public static final int orders_restaurant_item_logo_size = 2131166007;
        public static final int orders_restaurant_logo = 2131166008;
        public static final int orders_view_order_summary_image_dimen = 2131166009;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int background_brand_greggs = 2131230822;
        public static final int background_brand_kfc = 2131230823;
        public static final int circle_orange = 2131230955;
        public static final int ic_actions_map_recenter = 2131231436;
        public static final int orders_bg_average_round_rect = 2131231927;
        public static final int orders_bg_bad_round_rect = 2131231928;
        public static final int orders_bg_good_round_rect = 2131231929;
        public static final int orders_bg_primary_text_bubble = 2131231930;
        public static final int orders_bg_round_rect_120dp = 2131231931;
        public static final int orders_bg_rounded_lightest_grey = 2131231932;
        public static final int orders_bg_white_round_rect = 2131231933;
        public static final int orders_bullet = 2131231934;
        public static final int orders_delivered_circle = 2131231935;
        public static final int orders_dot_separator = 2131231936;
        public static final int orders_ic_arrow_up_bg_primary_light = 2131231937;
        public static final int orders_pin_customer = 2131231938;
        public static final int orders_pin_driver_active = 2131231939;
        public static final int orders_pin_driver_inactive = 2131231940;
        public static final int orders_pin_restaurant = 2131231941;

        private drawable() {
        }
    }

    public static final class id {
        public static final int active_driver_icon = 2131361907;
        public static final int activity_multiview = 2131361909;
        public static final int already_reviewed_order_container = 2131361981;
        public static final int bag_icon = 2131362047;
        public static final int banner_container = 2131362049;
        public static final int basket_finder_container = 2131362068;
        public static final int blue_border = 2131362084;
        public static final int blue_bottom_background_barrier = 2131362085;
        public static final int boom_error_view = 2131362089;
        public static final int bottom_blue_border = 2131362094;
        public static final int bottom_text = 2131362098;
        public static final int bottom_text_view = 2131362099;
        public static final int brand_signup_background = 2131362107;
        public static final int brand_signup_button = 2131362108;
        public static final int brand_signup_button_suffix = 2131362109;
        public static final int brand_signup_logo = 2131362110;
        public static final int brand_signup_privacy_text = 2131362111;
        public static final int brand_signup_text = 2131362112;
        public static final int brand_signup_title = 2131362113;
        public static final int bullet = 2131362154;
        public static final int button_barrier = 2131362175;
        public static final int button_got_it = 2131362192;
        public static final int button_helpcentre = 2131362193;
        public static final int button_negative = 2131362201;
        public static final int button_positive = 2131362209;
        public static final int button_space = 2131362217;
        public static final int can_review_order_container = 2131362229;
        public static final int cancelled_text_view = 2131362237;
        public static final int chevron = 2131362326;
        public static final int chevron_background = 2131362327;
        public static final int collapsable_content_barrier = 2131362345;
        public static final int completed_indicator = 2131362472;
        public static final int completed_status = 2131362473;
        public static final int container_content = 2131362496;
        public static final int container_fragments = 2131362502;
        public static final int container_progress = 2131362509;
        public static final int container_review_order = 2131362518;
        public static final int coordinator_container = 2131362542;
        public static final int countdown_mins_textview = 2131362546;
        public static final int delivery_container = 2131362642;
        public static final int delivery_details_view = 2131362643;
        public static final int delivery_time = 2131362644;
        public static final int delivery_time_textview = 2131362645;
        public static final int description = 2131362651;
        public static final int description_text_view = 2131362654;
        public static final int dine_in_layout = 2131362666;
        public static final int directions_text_view = 2131362668;
        public static final int driver_tracking = 2131362734;
        public static final int driver_tracking_promo_description = 2131362735;
        public static final int driver_tracking_promo_image = 2131362736;
        public static final int driver_tracking_promo_title = 2131362737;
        public static final int driver_tracking_promo_view = 2131362738;
        public static final int food_quality_textview = 2131362894;
        public static final int fragment_order_details_container = 2131362910;
        public static final int fragment_order_history_container = 2131362911;
        public static final int fragment_personalised_help_bottom = 2131362912;
        public static final int future_status_background = 2131362935;
        public static final int future_status_group = 2131362936;
        public static final int future_status_layout = 2131362937;
        public static final int guideline = 2131362993;
        public static final int header_background = 2131363003;
        public static final int header_view = 2131363009;
        public static final int icon = 2131363134;
        public static final int img_delivery = 2131363172;
        public static final int img_notes = 2131363174;
        public static final int indicator = 2131363180;
        public static final int indicator_barrier = 2131363181;
        public static final int indicator_center = 2131363182;
        public static final int info_container = 2131363187;
        public static final int info_title = 2131363189;
        public static final int layout_item_list_container = 2131363442;
        public static final int layout_map_container = 2131363443;
        public static final int layout_payment_container = 2131363445;
        public static final int layout_subtotal_container = 2131363449;
        public static final int layout_total_container = 2131363451;
        public static final int line = 2131363464;
        public static final int logo = 2131363530;
        public static final int map = 2131363541;
        public static final int message = 2131363599;
        public static final int middle_text_view = 2131363612;
        public static final int notes_container = 2131363702;
        public static final int num_items = 2131363710;
        public static final int orderHistoryToolbar = 2131363762;
        public static final int order_again_button = 2131363765;
        public static final int order_avg_rating = 2131363766;
        public static final int order_container = 2131363771;
        public static final int order_date = 2131363772;
        public static final int order_details_group = 2131363773;
        public static final int order_details_plastic_info_button = 2131363774;
        public static final int order_history_screen_root = 2131363777;
        public static final int order_history_swipe_container = 2131363778;
        public static final int order_notes_view = 2131363780;
        public static final int order_promotion_card = 2131363782;
        public static final int order_receipt_container = 2131363783;
        public static final int order_review_customer_comment = 2131363786;
        public static final int order_review_delivery_time = 2131363787;
        public static final int order_review_food_quality = 2131363788;
        public static final int order_review_restaurant_service = 2131363789;
        public static final int order_status = 2131363790;
        public static final int order_summary_container = 2131363791;
        public static final int order_summary_view = 2131363792;
        public static final int order_total = 2131363793;
        public static final int orders_delivery_details_container = 2131363796;
        public static final int orders_notes_container = 2131363797;
        public static final int orders_view_brand_signup = 2131363798;
        public static final int plastic_info_view = 2131363837;
        public static final int progress = 2131363866;
        public static final int progress_bar = 2131363873;
        public static final int promo_background = 2131363880;
        public static final int recenter_image_view = 2131363916;
        public static final int recycler_orders_history = 2131363953;
        public static final int reorder_button = 2131363966;
        public static final int report_map_issue_button = 2131363968;
        public static final int restaurant_address_text_view = 2131363993;
        public static final int restaurant_details_view = 2131363994;
        public static final int restaurant_image_view = 2131363995;
        public static final int restaurant_name = 2131363996;
        public static final int restaurant_name_button = 2131363997;
        public static final int restaurant_service_textview = 2131363998;
        public static final int review_comment_edit = 2131364002;
        public static final int review_order_button = 2131364003;
        public static final int review_order_delivery_time = 2131364004;
        public static final int review_order_delivery_time_early = 2131364005;
        public static final int review_order_delivery_time_late = 2131364006;
        public static final int review_order_delivery_time_minutes_label = 2131364007;
        public static final int review_order_delivery_time_minutes_spinner = 2131364008;
        public static final int review_order_delivery_time_on_time = 2131364009;
        public static final int review_order_delivery_time_optional_layout = 2131364010;
        public static final int review_order_delivery_time_second_optional_layout = 2131364011;
        public static final int review_order_delivery_time_sorry_to_hear = 2131364012;
        public static final int review_order_delivery_time_timing_radiogroup = 2131364013;
        public static final int review_order_food_quality = 2131364014;
        public static final int review_order_takeaway_service = 2131364015;
        public static final int review_order_view = 2131364016;
        public static final int review_submit = 2131364017;
        public static final int rootView = 2131364031;
        public static final int root_layout = 2131364033;
        public static final int scroll_view = 2131364067;
        public static final int scroll_view_layout = 2131364068;
        public static final int search_again_button = 2131364078;
        public static final int search_button = 2131364084;
        public static final int separator = 2131364127;
        public static final int single_order_date = 2131364190;
        public static final int staticMapCardView = 2131364283;
        public static final int staticMapView = 2131364284;
        public static final int static_indicator = 2131364286;
        public static final int status_header_blue_background = 2131364292;
        public static final int status_header_content_barrier = 2131364293;
        public static final int status_header_white_background = 2131364294;
        public static final int status_inflight_group = 2131364295;
        public static final int status_subtitle = 2131364296;
        public static final int status_title = 2131364297;
        public static final int sub_status_background = 2131364313;
        public static final int sub_status_group = 2131364314;
        public static final int sub_status_subtitle = 2131364315;
        public static final int sub_status_title = 2131364316;
        public static final int table_id_text_view = 2131364349;
        public static final int tappable_view = 2131364363;
        public static final int text = 2131364370;
        public static final int text_view_can_we_help = 2131364430;
        public static final int text_view_whats_happening = 2131364436;
        public static final int title = 2131364475;
        public static final int titles_barrier = 2131364482;
        public static final int toolbar = 2131364485;
        public static final int top_text = 2131364507;
        public static final int top_text_view = 2131364508;
        public static final int tv_descriptor_delivery_time_review = 2131364534;
        public static final int tv_descriptor_food_quality_review = 2131364535;
        public static final int tv_descriptor_takeaway_service_review = 2131364536;
        public static final int txt_deliver_to = 2131364568;
        public static final int txt_deliver_to_label = 2131364569;
        public static final int txt_name = 2131364572;
        public static final int txt_notes = 2131364573;
        public static final int txt_notes_label = 2131364574;
        public static final int txt_order_number = 2131364575;
        public static final int txt_order_number_label = 2131364576;
        public static final int txt_price = 2131364577;
        public static final int vertical_bar = 2131364656;
        public static final int view_menu_button = 2131364676;
        public static final int view_menu_link = 2131364677;
        public static final int view_order_button = 2131364680;
        public static final int voucher_message_text_view = 2131364698;
        public static final int you_label = 2131364724;
        public static final int your_comment_title_textview = 2131364725;

        private id() {
        }
    }

    public static final class layout {
        public static final int include_order_details_toolbar = 2131558736;
        public static final int orders_activity_orders = 2131558990;
        public static final int orders_activity_review_order = 2131558991;
        public static final int orders_countdown_timer = 2131558992;
        public static final int orders_dialog_fragment_post_order = 2131558993;
        public static final int orders_dialog_fragment_review_submitted = 2131558994;
        public static final int orders_driver_tracking_promo = 2131558995;
        public static final int orders_fragment_order_details = 2131558998;
        public static final int orders_fragment_orders_history = 2131558999;
        public static final int orders_fragment_whats_happening = 2131559000;
        public static final int orders_future_status_title = 2131559001;
        public static final int orders_future_status_title_last = 2131559002;
        public static final int orders_include_review_order = 2131559003;
        public static final int orders_item_error = 2131559004;
        public static final int orders_item_order = 2131559005;
        public static final int orders_item_progress = 2131559006;
        public static final int orders_new_order_view = 2131559007;
        public static final int orders_order_donation_item = 2131559008;
        public static final int orders_order_item = 2131559009;
        public static final int orders_order_item_light = 2131559010;
        public static final int orders_order_item_quantity = 2131559011;
        public static final int orders_plastic_waste_info_view = 2131559012;
        public static final int orders_view_brand_signup = 2131559013;
        public static final int orders_view_map_banner_pie = 2131559014;
        public static final int orders_view_mapview_content_view_pie = 2131559015;
        public static final int orders_view_order_delivery_details = 2131559016;
        public static final int orders_view_order_notes_details = 2131559017;
        public static final int orders_view_order_summary_details = 2131559018;
        public static final int orders_view_restaurant_details = 2131559019;
        public static final int orders_view_review_order = 2131559020;
        public static final int pie_order_status_header = 2131559024;

        private layout() {
        }
    }

    public static final class plurals {
        public static final int orders_label_num_items = 2131820564;

        private plurals() {
        }
    }

    public static final class raw {
        public static final int maps_style_json = 2131886091;

        private raw() {
        }
    }

    public static final class string {
        public static final int orders_OK = 2131953217;
        public static final int orders_brand_already_signup = 2131953218;
        public static final int orders_brand_privacy_notice = 2131953219;
        public static final int orders_brand_signing_up = 2131953220;
        public static final int orders_brand_signup = 2131953221;
        public static final int orders_brand_signup_error = 2131953222;
        public static final int orders_button_find_another = 2131953223;
        public static final int orders_button_reorder = 2131953225;
        public static final int orders_button_view_menu = 2131953226;
        public static final int orders_button_view_order = 2131953227;
        public static final int orders_dialog_body_allow_notifications = 2131953240;
        public static final int orders_dialog_body_push_to_rate = 2131953241;
        public static final int orders_dialog_message_review = 2131953242;
        public static final int orders_dialog_negative_push_to_rate = 2131953243;
        public static final int orders_dialog_positive_push_to_rate = 2131953244;
        public static final int orders_dialog_title_allow_notifications = 2131953245;
        public static final int orders_dialog_title_push_to_rate = 2131953246;
        public static final int orders_dialog_title_thanks = 2131953247;
        public static final int orders_driver_tracking_promo_description = 2131953248;
        public static final int orders_driver_tracking_promo_title = 2131953249;
        public static final int orders_empty = 2131953250;
        public static final int orders_error_retry_button = 2131953252;
        public static final int orders_get_directions = 2131953253;
        public static final int orders_glaze_button_reorder = 2131953254;
        public static final int orders_label_card_digits = 2131953256;
        public static final int orders_label_deferred_fee = 2131953258;
        public static final int orders_label_delivering_to = 2131953259;
        public static final int orders_label_delivery_fee = 2131953260;
        public static final int orders_label_discount_multibuy = 2131953261;
        public static final int orders_label_discount_restaurant = 2131953262;
        public static final int orders_label_multiple_quantity = 2131953283;
        public static final int orders_label_not_charged = 2131953284;
        public static final int orders_label_note_for_restaurant = 2131953285;
        public static final int orders_label_order_number = 2131953286;
        public static final int orders_label_paid_by = 2131953312;
        public static final int orders_label_paid_by_cash = 2131953313;
        public static final int orders_label_paid_by_credit = 2131953314;
        public static final int orders_label_paid_by_voucher = 2131953315;
        public static final int orders_label_plastic_cutlery = 2131953316;
        public static final int orders_label_plastic_waste_find_out_why = 2131953317;
        public static final int orders_label_service_charge = 2131953318;
        public static final int orders_label_subitem = 2131953337;
        public static final int orders_label_subtotal_order = 2131953338;
        public static final int orders_label_to_be_paid_by = 2131953339;
        public static final int orders_label_total_order = 2131953340;
        public static final int orders_label_your_comment = 2131953341;
        public static final int orders_label_your_review = 2131953342;
        public static final int orders_no = 2131953344;
        public static final int orders_report_issue_with_map = 2131953411;
        public static final int orders_restaurant_logo_content_description = 2131953412;
        public static final int orders_review_order_1star_descriptor = 2131953413;
        public static final int orders_review_order_2stars_descriptor = 2131953414;
        public static final int orders_review_order_3stars_descriptor = 2131953415;
        public static final int orders_review_order_4stars_descriptor = 2131953416;
        public static final int orders_review_order_5stars_descriptor = 2131953417;
        public static final int orders_review_order_6stars_descriptor = 2131953418;
        public static final int orders_review_order_button = 2131953419;
        public static final int orders_review_order_collection_time = 2131953420;
        public static final int orders_review_order_delivery_time = 2131953421;
        public static final int orders_review_order_delivery_time_early = 2131953422;
        public static final int orders_review_order_delivery_time_late = 2131953423;
        public static final int orders_review_order_delivery_time_on_time = 2131953424;
        public static final int orders_review_order_edittext_hint = 2131953425;
        public static final int orders_review_order_food_quality = 2131953426;
        public static final int orders_review_order_how_early_was_it = 2131953427;
        public static final int orders_review_order_how_late_was_it = 2131953428;
        public static final int orders_review_order_optional = 2131953429;
        public static final int orders_review_order_sorry_to_hear_that = 2131953430;
        public static final int orders_review_order_sub_title = 2131953431;
        public static final int orders_review_order_submit = 2131953432;
        public static final int orders_review_order_takeaway_service = 2131953433;
        public static final int orders_review_order_your_food_was_delivered = 2131953434;
        public static final int orders_title_activity_rate_order = 2131953439;
        public static final int orders_title_orders = 2131953440;
        public static final int orders_tracking_connectivity_error_bottom_text = 2131953442;
        public static final int orders_tracking_connectivity_error_top_text = 2131953443;
        public static final int orders_tracking_timeout_error_bottom_text = 2131953444;
        public static final int orders_tracking_timeout_error_top_text = 2131953445;
        public static final int orders_whats_happening_got_it = 2131953447;
        public static final int orders_whats_happening_marketplace_OIW = 2131953448;
        public static final int orders_whats_happening_marketplace_accepted = 2131953449;
        public static final int orders_whats_happening_marketplace_due_date_changed = 2131953450;
        public static final int orders_whats_happening_none_marketplace_assigning_driver = 2131953451;
        public static final int orders_whats_happening_none_marketplace_assigning_driver_driver_assignment_delayed = 2131953452;
        public static final int orders_whats_happening_title = 2131953453;
        public static final int orders_yes = 2131953454;
        public static final int orders_you_label = 2131953455;

        private string() {
        }
    }

    public static final class styleable {
        public static final int PulseTimelineView_accentColor = 0;
        public static final int PulseTimelineView_primaryColor = 1;
        public static final int[] PulseTimelineView = new int[]{R.attr.accentColor, R.attr.primaryColor};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132213769;

        private xml() {
        }
    }
}
