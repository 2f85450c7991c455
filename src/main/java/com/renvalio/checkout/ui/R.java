package com.renvalio.checkout.ui;

public final class R {
  private R() {
  }

  public static final class anim {
    public static final int map_validation_screen_enter_animation = 2130968655;

    public static final int map_validation_screen_exit_animation = 2130968656;

    private anim() {
    }
  }

  public static final class array {
    public static final int example_spinner_entries = 2130903042;

    private array() {
    }
  }

  public static final class dimen {
    public static final int checkout_age_verification_dob_dropdown_min_width = 2131165372;

    public static final int checkout_content_max_width = 2131165375;

    public static final int checkout_map_banner_margin = 2131165377;

    public static final int checkout_map_banner_vertical_padding = 2131165378;

    public static final int customer_details_content_max_width = 2131165449;

    public static final int customer_details_form_buttons_container_height = 2131165450;

    public static final int native_checkout_content_max_width = 2131165959;

    private dimen() {
    }
  }

  public static final class drawable {
    public static final int background_dropdown_grey_border = 2131230824;

    public static final int banner_bubble = 2131230825;

    public static final int ic_cutlery = 2131231469;

    public static final int ic_locate_selected = 2131231506;

    public static final int ic_locate_unselected = 2131231508;

    public static final int ic_location_pin = 2131231510;

    public static final int ic_location_pin_inverted = 2131231512;

    private drawable() {
    }
  }

  public static final class id {
    public static final int adjustment_name = 2131361936;

    public static final int adjustment_value = 2131361937;

    public static final int adjustments_recycler_view = 2131361939;

    public static final int button = 2131362155;

    public static final int button_add_voucher_code = 2131362172;

    public static final int button_change_card = 2131362177;

    public static final int button_container = 2131362184;

    public static final int button_i_have_voucher_code = 2131362195;

    public static final int button_pay_by_other_payment = 2131362204;

    public static final int button_pay_with_cash_card = 2131362205;

    public static final int button_pay_with_gpay = 2131362206;

    public static final int button_pay_with_paypal = 2131362207;

    public static final int button_place_order = 2131362208;

    public static final int button_text = 2131362218;

    public static final int card_container = 2131362242;

    public static final int card_info_description = 2131362243;

    public static final int checkout_age_verification_continue_button = 2131362284;

    public static final int checkout_age_verification_dob_day_dropdown = 2131362285;

    public static final int checkout_age_verification_dob_day_dropdown_parent = 2131362286;

    public static final int checkout_age_verification_dob_month_dropdown = 2131362287;

    public static final int checkout_age_verification_dob_month_dropdown_parent = 2131362288;

    public static final int checkout_age_verification_dob_year_dropdown = 2131362289;

    public static final int checkout_age_verification_dob_year_dropdown_parent = 2131362290;

    public static final int checkout_age_verification_subtitle = 2131362291;

    public static final int checkout_age_verification_subtitle_id = 2131362292;

    public static final int checkout_age_verification_title = 2131362293;

    public static final int checkout_form_button_card_or_cash = 2131362294;

    public static final int checkout_form_button_continue = 2131362295;

    public static final int checkout_form_button_continue_uk = 2131362296;

    public static final int checkout_form_button_google_pay = 2131362297;

    public static final int checkout_form_button_paypal = 2131362298;

    public static final int checkout_form_buttons_container = 2131362299;

    public static final int checkout_form_checkbox_marketing_consent = 2131362300;

    public static final int checkout_form_container = 2131362301;

    public static final int checkout_form_container_content = 2131362302;

    public static final int checkout_form_container_error = 2131362303;

    public static final int checkout_form_container_progress = 2131362304;

    public static final int checkout_form_content = 2131362305;

    public static final int checkout_form_how_to_pay_title = 2131362306;

    public static final int checkout_form_icon_address = 2131362307;

    public static final int checkout_form_icon_name = 2131362308;

    public static final int checkout_form_icon_notes = 2131362309;

    public static final int checkout_form_icon_phone = 2131362310;

    public static final int checkout_form_icon_time = 2131362311;

    public static final int checkout_form_inline_notification = 2131362312;

    public static final int checkout_form_keyline = 2131362313;

    public static final int checkout_form_label_leave_note = 2131362314;

    public static final int checkout_form_marketing_consent = 2131362315;

    public static final int checkout_form_notice_lengthy_delivery_time = 2131362316;

    public static final int checkout_form_notice_lengthy_delivery_time_reason = 2131362317;

    public static final int checkout_form_progress_bar = 2131362318;

    public static final int checkout_form_section_title_your_details = 2131362319;

    public static final int checkout_form_spinner_time = 2131362320;

    public static final int checkout_form_til_address = 2131362321;

    public static final int checkout_form_til_leave_note = 2131362322;

    public static final int checkout_form_til_name = 2131362323;

    public static final int checkout_form_til_phone = 2131362324;

    public static final int checkout_marketing_consent_layout = 2131362325;

    public static final int confirmLocationButton = 2131362476;

    public static final int constraint_container = 2131362484;

    public static final int container_content = 2131362496;

    public static final int container_error = 2131362497;

    public static final int container_native_pay = 2131362507;

    public static final int container_progress = 2131362509;

    public static final int content = 2131362520;

    public static final int customer_details_button_pay_with_cash_card = 2131362581;

    public static final int customer_details_button_pay_with_gpay = 2131362582;

    public static final int customer_details_button_pay_with_gpay_image = 2131362583;

    public static final int customer_details_button_pay_with_paypal = 2131362584;

    public static final int customer_details_content_view = 2131362585;

    public static final int customer_details_form_address = 2131362586;

    public static final int customer_details_form_checkbox_terms_conditions = 2131362587;

    public static final int customer_details_form_container = 2131362588;

    public static final int customer_details_form_container_content = 2131362589;

    public static final int customer_details_form_container_error = 2131362590;

    public static final int customer_details_form_container_progress = 2131362591;

    public static final int customer_details_form_content = 2131362592;

    public static final int customer_details_form_how_to_pay_title = 2131362593;

    public static final int customer_details_form_icon_address = 2131362594;

    public static final int customer_details_form_icon_name = 2131362595;

    public static final int customer_details_form_icon_notes = 2131362596;

    public static final int customer_details_form_icon_phone = 2131362597;

    public static final int customer_details_form_icon_table = 2131362598;

    public static final int customer_details_form_icon_time = 2131362599;

    public static final int customer_details_form_keyline = 2131362600;

    public static final int customer_details_form_label_leave_note = 2131362601;

    public static final int customer_details_form_label_terms_conditions = 2131362602;

    public static final int customer_details_form_last_name = 2131362603;

    public static final int customer_details_form_leave_note = 2131362604;

    public static final int customer_details_form_notice_lengthy_delivery_time = 2131362605;

    public static final int customer_details_form_notice_lengthy_delivery_time_reason = 2131362606;

    public static final int customer_details_form_phone = 2131362607;

    public static final int customer_details_form_progress_bar = 2131362608;

    public static final int customer_details_form_section_title_your_details = 2131362609;

    public static final int customer_details_form_spinner_time = 2131362610;

    public static final int customer_details_form_table = 2131362611;

    public static final int customer_details_form_til_first_name = 2131362612;

    public static final int customer_details_marketing_consent = 2131362613;

    public static final int customer_details_payment_option_cash_card = 2131362614;

    public static final int customer_details_payment_option_gpay = 2131362615;

    public static final int customer_details_payment_option_paypal = 2131362616;

    public static final int customer_details_payment_selector = 2131362617;

    public static final int description = 2131362651;

    public static final int divider = 2131362711;

    public static final int error_pane_button_retry = 2131362807;

    public static final int error_pane_info_message = 2131362809;

    public static final int firstTextView = 2131362882;

    public static final int form_container = 2131362902;

    public static final int fragment_container_view = 2131362906;

    public static final int google_pay_logo = 2131362980;

    public static final int guideline = 2131362993;

    public static final int handleImageView = 2131362997;

    public static final int icon_text_error_message = 2131363144;

    public static final int item_dob_text = 2131363378;

    public static final int keyline = 2131363402;

    public static final int label_error_message = 2131363409;

    public static final int label_order_category_offer = 2131363418;

    public static final int label_order_delivery_fee = 2131363419;

    public static final int label_order_service_charge = 2131363420;

    public static final int label_order_subtotal = 2131363421;

    public static final int label_order_total = 2131363422;

    public static final int label_order_voucher = 2131363423;

    public static final int label_restaurant_discount = 2131363427;

    public static final int layout_content = 2131363441;

    public static final int location_progress = 2131363519;

    public static final int logo_container = 2131363531;

    public static final int map = 2131363541;

    public static final int mapBanner = 2131363542;

    public static final int map_mode_toggle = 2131363545;

    public static final int map_pin = 2131363546;

    public static final int my_location_button = 2131363654;

    public static final int order_summary_container = 2131363791;

    public static final int payment_method_title = 2131363821;

    public static final int payment_option_cash_card = 2131363822;

    public static final int payment_option_gpay = 2131363823;

    public static final int payment_option_paypal = 2131363824;

    public static final int payment_selector = 2131363825;

    public static final int paypal_logo = 2131363826;

    public static final int pin_offset = 2131363834;

    public static final int receipt_expandable = 2131363912;

    public static final int secondTextView = 2131364099;

    public static final int text_order_category_offer = 2131364414;

    public static final int text_order_delivery_fee = 2131364415;

    public static final int text_order_estimated_time = 2131364416;

    public static final int text_order_service_charge = 2131364417;

    public static final int text_order_subtotal = 2131364418;

    public static final int text_order_total = 2131364419;

    public static final int text_order_voucher = 2131364420;

    public static final int text_restaurant_address = 2131364421;

    public static final int text_restaurant_discount = 2131364422;

    public static final int text_restaurant_name = 2131364423;

    public static final int title = 2131364475;

    public static final int toolbar = 2131364485;

    public static final int trackImageView = 2131364514;

    public static final int view = 2131364660;

    public static final int voucher_code_container = 2131364693;

    public static final int voucher_code_edit_text = 2131364694;

    public static final int voucher_error_message = 2131364695;

    public static final int voucher_expandable_custom_view_id = 2131364696;

    public static final int voucher_message = 2131364697;

    public static final int voucher_progress_bar = 2131364699;

    private id() {
    }
  }

  public static final class integer {
    public static final int customer_details_form_max_first_name_length = 2131427342;

    public static final int customer_details_form_max_last_name_length = 2131427343;

    public static final int customer_details_form_max_note_length = 2131427344;

    public static final int customer_details_form_max_phone_length = 2131427345;

    public static final int customer_details_form_max_table_length = 2131427346;

    private integer() {
    }
  }

  public static final class layout {
    public static final int activity_customer_details = 2131558435;

    public static final int activity_native_checkout = 2131558456;

    public static final int activity_native_pay = 2131558457;

    public static final int fragment_age_verification = 2131558569;

    public static final int fragment_customer_details = 2131558580;

    public static final int fragment_map_validation = 2131558603;

    public static final int fragment_native_checkout = 2131558610;

    public static final int fragment_native_pay = 2131558611;

    public static final int include_checkout_generic_error_pane = 2131558717;

    public static final int include_checkout_marketing_consent = 2131558718;

    public static final int include_customer_details = 2131558720;

    public static final int include_customer_details_error_pane = 2131558721;

    public static final int include_native_checkout = 2131558733;

    public static final int include_native_checkout_inline_notification = 2131558734;

    public static final int item_age_verification_dob = 2131558794;

    public static final int item_checkout_adjustment_row = 2131558802;

    public static final int item_fulfilment_time = 2131558821;

    public static final int item_fulfilment_time_selected = 2131558822;

    public static final int item_native_pay_receipt_line = 2131558837;

    public static final int layout_toggle_view = 2131558903;

    public static final int view_native_pay_summary = 2131559155;

    public static final int view_native_pay_voucher = 2131559156;

    private layout() {
    }
  }

  public static final class raw {
    public static final int maps_style_json = 2131886091;

    private raw() {
    }
  }

  public static final class string {
    public static final int additional_items_required_dialog_body = 2131951703;

    public static final int additional_items_required_dialog_heading = 2131951704;

    public static final int age_verification_error_dialog_body = 2131951724;

    public static final int age_verification_error_dialog_heading = 2131951725;

    public static final int basket_does_not_exist_dialog_body = 2131951887;

    public static final int basket_does_not_exist_dialog_heading = 2131951888;

    public static final int basket_not_orderable_dialog_body = 2131951892;

    public static final int basket_not_orderable_dialog_heading = 2131951893;

    public static final int basket_too_big_dialog_body = 2131951899;

    public static final int basket_too_big_dialog_heading = 2131951900;

    public static final int checkout_age_verification_continue = 2131952020;

    public static final int checkout_age_verification_date_picker_title = 2131952021;

    public static final int checkout_age_verification_date_utc_format = 2131952022;

    public static final int checkout_age_verification_subtitle = 2131952023;

    public static final int checkout_age_verification_subtitle_id = 2131952024;

    public static final int checkout_age_verification_title = 2131952025;

    public static final int checkout_confirm_delivery_screen_label = 2131952026;

    public static final int checkout_form_button_continue = 2131952027;

    public static final int checkout_form_continue_cash_card = 2131952028;

    public static final int checkout_form_continue_to_payment = 2131952029;

    public static final int checkout_form_hint_add_note = 2131952030;

    public static final int checkout_form_hint_name = 2131952031;

    public static final int checkout_form_hint_phone = 2131952032;

    public static final int checkout_form_how_to_pay = 2131952033;

    public static final int checkout_form_invalid_name = 2131952034;

    public static final int checkout_form_invalid_phone_number = 2131952035;

    public static final int checkout_form_label_add_address = 2131952036;

    public static final int checkout_form_label_error_note_too_long = 2131952037;

    public static final int checkout_form_label_leave_note = 2131952038;

    public static final int checkout_form_label_your_details = 2131952039;

    public static final int checkout_form_notification_button_gotit = 2131952040;

    public static final int checkout_form_notification_description_address_double_check = 2131952041;

    public static final int checkout_form_notification_description_duplicate_order = 2131952042;

    public static final int checkout_form_notification_description_invalid_contact_details = 2131952043;

    public static final int checkout_form_notification_description_invalid_postcode = 2131952044;

    public static final int checkout_form_notification_description_no_address = 2131952045;

    public static final int checkout_form_notification_go_to_orders = 2131952046;

    public static final int checkout_form_notification_title_address_double_check = 2131952047;

    public static final int checkout_form_notification_title_duplicate_order = 2131952048;

    public static final int checkout_form_notification_title_invalid_contact_details = 2131952049;

    public static final int checkout_form_notification_title_invalid_postcode = 2131952050;

    public static final int checkout_form_notification_title_no_address = 2131952051;

    public static final int checkout_form_phone_number_already_taken = 2131952052;

    public static final int checkout_form_phone_number_change_not_allowed = 2131952053;

    public static final int checkout_form_snackbar_cleared_name = 2131952054;

    public static final int checkout_form_snackbar_cleared_note = 2131952055;

    public static final int checkout_form_snackbar_cleared_phone = 2131952056;

    public static final int checkout_form_snackbar_undo = 2131952057;

    public static final int checkout_form_validation_city_required = 2131952058;

    public static final int checkout_form_validation_eircode_required = 2131952059;

    public static final int checkout_form_validation_failed_message = 2131952060;

    public static final int checkout_form_validation_invalid_phone_number = 2131952061;

    public static final int checkout_form_validation_line_city_required = 2131952062;

    public static final int checkout_form_validation_line_required = 2131952063;

    public static final int checkout_form_validation_mandatory = 2131952064;

    public static final int checkout_form_validation_postal_code_required = 2131952065;

    public static final int checkout_form_validation_postcode_required = 2131952066;

    public static final int checkout_screen_subtitle_age_verification = 2131952071;

    public static final int checkout_screen_subtitle_collection = 2131952072;

    public static final int checkout_screen_subtitle_delivery = 2131952073;

    public static final int checkout_screen_subtitle_dine_in = 2131952074;

    public static final int checkout_screen_subtitle_generic = 2131952075;

    public static final int checkout_screen_subtitle_map = 2131952076;

    public static final int checkout_screen_title_checkout = 2131952078;

    public static final int customer_details_back_to_menu_cta_button = 2131952189;

    public static final int customer_details_error_text_collection = 2131952190;

    public static final int customer_details_error_text_delivery = 2131952191;

    public static final int customer_details_error_text_dinein = 2131952192;

    public static final int customer_details_form_add_note_end_icon_content_description = 2131952193;

    public static final int customer_details_form_continue_to_payment = 2131952194;

    public static final int customer_details_form_first_name_end_icon_content_description = 2131952195;

    public static final int customer_details_form_hint_add_note = 2131952196;

    public static final int customer_details_form_hint_add_note_dine_in = 2131952197;

    public static final int customer_details_form_hint_first_name = 2131952198;

    public static final int customer_details_form_hint_last_name = 2131952199;

    public static final int customer_details_form_hint_phone = 2131952200;

    public static final int customer_details_form_hint_table = 2131952201;

    public static final int customer_details_form_how_to_pay = 2131952202;

    public static final int customer_details_form_label_accept_terms_conditions = 2131952203;

    public static final int customer_details_form_label_add_address = 2131952204;

    public static final int customer_details_form_label_error_first_name_too_long = 2131952205;

    public static final int customer_details_form_label_error_first_name_too_long_test = 2131952206;

    public static final int customer_details_form_label_error_last_name_too_long = 2131952207;

    public static final int customer_details_form_label_error_last_name_too_long_test = 2131952208;

    public static final int customer_details_form_label_error_note_too_long = 2131952209;

    public static final int customer_details_form_label_error_phone_too_long = 2131952210;

    public static final int customer_details_form_label_error_phone_too_long_test = 2131952211;

    public static final int customer_details_form_label_error_table_too_long = 2131952212;

    public static final int customer_details_form_label_error_table_too_long_test = 2131952213;

    public static final int customer_details_form_label_leave_note = 2131952214;

    public static final int customer_details_form_label_leave_note_dine_in = 2131952215;

    public static final int customer_details_form_label_your_details = 2131952216;

    public static final int customer_details_form_last_name_end_icon_content_description = 2131952217;

    public static final int customer_details_form_phone_end_icon_content_description = 2131952218;

    public static final int customer_details_form_snackbar_cleared_first_name = 2131952219;

    public static final int customer_details_form_snackbar_cleared_last_name = 2131952220;

    public static final int customer_details_form_snackbar_cleared_note = 2131952221;

    public static final int customer_details_form_snackbar_cleared_phone = 2131952222;

    public static final int customer_details_form_snackbar_cleared_table = 2131952223;

    public static final int customer_details_form_snackbar_undo = 2131952224;

    public static final int customer_details_form_table_end_icon_content_description = 2131952225;

    public static final int customer_details_form_validation_address_city_missing = 2131952226;

    public static final int customer_details_form_validation_address_line1_city_missing = 2131952227;

    public static final int customer_details_form_validation_address_line1_missing = 2131952228;

    public static final int customer_details_form_validation_age_verification = 2131952229;

    public static final int customer_details_form_validation_invalid_phone_number = 2131952230;

    public static final int customer_details_form_validation_mandatory = 2131952231;

    public static final int customer_details_form_validation_mandatory_address = 2131952232;

    public static final int customer_details_form_validation_mandatory_address_area = 2131952233;

    public static final int customer_details_form_validation_mandatory_address_locality = 2131952234;

    public static final int customer_details_form_validation_mandatory_first_name = 2131952235;

    public static final int customer_details_form_validation_mandatory_last_name = 2131952236;

    public static final int customer_details_form_validation_mandatory_phone_number = 2131952237;

    public static final int customer_details_form_validation_mandatory_table_number = 2131952238;

    public static final int customer_details_fulfilment_time_asap = 2131952239;

    public static final int customer_details_fulfilment_time_asap_with_time = 2131952240;

    public static final int customer_details_generic_error = 2131952241;

    public static final int customer_details_primary_cta_button = 2131952242;

    public static final int delivery_charge = 2131952268;

    public static final int description_lorem_short = 2131952284;

    public static final int discount_label = 2131952333;

    public static final int fulfilment_time_unavailable_dialog_body = 2131952473;

    public static final int fulfilment_time_unavailable_dialog_heading = 2131952474;

    public static final int fulfilment_times_empty_dialog_body = 2131952475;

    public static final int fulfilment_times_empty_dialog_heading = 2131952476;

    public static final int general_error_dialog_body = 2131952478;

    public static final int general_error_dialog_heading = 2131952479;

    public static final int generic_payment_error_message = 2131952483;

    public static final int google_pay_error_dialog_body = 2131952569;

    public static final int google_pay_error_dialog_heading = 2131952570;

    public static final int guest_account_cannot_be_created_dialog_body = 2131952575;

    public static final int guest_account_cannot_be_created_dialog_heading = 2131952576;

    public static final int info_generic_error = 2131952712;

    public static final int info_generic_error_format = 2131952713;

    public static final int invalid_auth_token_dialog_body = 2131952796;

    public static final int invalid_auth_token_dialog_heading = 2131952797;

    public static final int invalid_basket_dialog_body = 2131952798;

    public static final int invalid_basket_dialog_heading = 2131952799;

    public static final int invalid_contact_details_dialog_body = 2131952800;

    public static final int invalid_contact_details_dialog_heading = 2131952801;

    public static final int items_unorderable_dialog_body = 2131952812;

    public static final int items_unorderable_dialog_heading = 2131952813;

    public static final int location_empty_dialog_body = 2131952901;

    public static final int location_empty_dialog_heading = 2131952902;

    public static final int location_undeliverable_dialog_body = 2131952905;

    public static final int location_undeliverable_dialog_heading = 2131952906;

    public static final int map_confirmation_continue = 2131952909;

    public static final int map_mode_road = 2131952910;

    public static final int map_mode_satellite = 2131952911;

    public static final int map_mode_toggle_road_content_description = 2131952912;

    public static final int map_mode_toggle_satellite_content_description = 2131952913;

    public static final int marketing_consent_description = 2131952915;

    public static final int minimum_order_value_not_set_dialog_body = 2131952962;

    public static final int minimum_order_value_not_set_dialog_heading = 2131952963;

    public static final int mismatched_basket_dialog_body = 2131952964;

    public static final int mismatched_basket_dialog_heading = 2131952965;

    public static final int my_location_content_description = 2131953004;

    public static final int native_checkout_dialog_order_for_later_message = 2131953005;

    public static final int native_checkout_dialog_order_for_later_negative = 2131953006;

    public static final int native_checkout_dialog_order_for_later_positive = 2131953007;

    public static final int native_checkout_dialog_order_for_later_title = 2131953008;

    public static final int native_checkout_dialog_restaurant_closing_message = 2131953009;

    public static final int native_checkout_dialog_restaurant_closing_positive_button = 2131953010;

    public static final int native_checkout_dialog_restaurant_closing_title = 2131953011;

    public static final int native_checkout_error_invalid_basket_message = 2131953012;

    public static final int native_pay_activity_title = 2131953013;

    public static final int native_pay_cd_collapse = 2131953014;

    public static final int native_pay_cd_expand = 2131953015;

    public static final int native_pay_change_card = 2131953016;

    public static final int native_pay_error_format = 2131953017;

    public static final int native_pay_error_message_confirmation_payment = 2131953018;

    public static final int native_pay_error_message_confirmation_payment_with_code = 2131953019;

    public static final int native_pay_error_placed_too_few_orders = 2131953020;

    public static final int native_pay_error_placed_too_many_orders = 2131953021;

    public static final int native_pay_error_voucher_already_consumed = 2131953022;

    public static final int native_pay_error_voucher_cannot_be_applied_for_restaurant = 2131953023;

    public static final int native_pay_error_voucher_cannot_be_applied_when_basket_total_is_less_than_voucher_amount = 2131953024;

    public static final int native_pay_error_voucher_cannot_be_applied_when_order_has_arestaurant_discount_applied = 2131953025;

    public static final int native_pay_error_voucher_cannot_be_used = 2131953026;

    public static final int native_pay_error_voucher_code_invalid = 2131953027;

    public static final int native_pay_error_voucher_code_not_applicable_to_chosen_payment_type = 2131953028;

    public static final int native_pay_error_voucher_does_not_exist = 2131953029;

    public static final int native_pay_error_voucher_for_delivery_fee_not_valid = 2131953030;

    public static final int native_pay_error_voucher_for_existing_customers_only = 2131953031;

    public static final int native_pay_error_voucher_for_new_customers_only = 2131953032;

    public static final int native_pay_error_voucher_has_expired = 2131953033;

    public static final int native_pay_error_voucher_invalid_platform = 2131953034;

    public static final int native_pay_error_voucher_invalid_postcode = 2131953035;

    public static final int native_pay_error_voucher_invalid_restaurant = 2131953036;

    public static final int native_pay_error_voucher_invalid_service_type = 2131953037;

    public static final int native_pay_error_voucher_is_not_enabled = 2131953038;

    public static final int native_pay_error_voucher_is_not_valid_at_this_hour = 2131953039;

    public static final int native_pay_error_voucher_is_not_valid_for_this_cuisine = 2131953040;

    public static final int native_pay_error_voucher_is_not_valid_this_day = 2131953041;

    public static final int native_pay_error_voucher_locked_against_different_customer = 2131953042;

    public static final int native_pay_error_voucher_minimum_spend_not_reached = 2131953043;

    public static final int native_pay_error_voucher_not_active_yet = 2131953044;

    public static final int native_pay_error_voucher_not_available_for_payment_option = 2131953045;

    public static final int native_pay_error_voucher_option_select_vcospecific = 2131953046;

    public static final int native_pay_error_voucher_payment_methods_not_used = 2131953047;

    public static final int native_pay_error_voucher_value_required = 2131953048;

    public static final int native_pay_error_vouchers_are_currently_not_being_accepted = 2131953049;

    public static final int native_pay_label_add_voucher_code = 2131953050;

    public static final int native_pay_label_category_offer = 2131953051;

    public static final int native_pay_label_collection_asap = 2131953052;

    public static final int native_pay_label_collection_later = 2131953053;

    public static final int native_pay_label_delivery_asap = 2131953054;

    public static final int native_pay_label_delivery_fee = 2131953055;

    public static final int native_pay_label_delivery_later = 2131953056;

    public static final int native_pay_label_header_order_details = 2131953057;

    public static final int native_pay_label_i_have_voucher_code = 2131953058;

    public static final int native_pay_label_other_payment_method = 2131953059;

    public static final int native_pay_label_payment_details = 2131953060;

    public static final int native_pay_label_payment_progress = 2131953061;

    public static final int native_pay_label_payment_unavailable = 2131953062;

    public static final int native_pay_label_place_order = 2131953063;

    public static final int native_pay_label_restaurant_discount = 2131953064;

    public static final int native_pay_label_service_charge = 2131953065;

    public static final int native_pay_label_subtotal = 2131953066;

    public static final int native_pay_label_total = 2131953067;

    public static final int native_pay_label_voucher = 2131953068;

    public static final int native_pay_label_voucher_code = 2131953069;

    public static final int native_pay_label_voucher_code_accepted = 2131953070;

    public static final int native_pay_label_voucher_code_rejected = 2131953071;

    public static final int native_pay_order_not_found_error = 2131953072;

    public static final int native_pay_payment_method = 2131953073;

    public static final int native_pay_unhandled_error_format = 2131953074;

    public static final int native_pay_unhandled_order_status_format = 2131953075;

    public static final int native_pay_unspecified_error = 2131953076;

    public static final int native_pay_with = 2131953077;

    public static final int pin_banner_message = 2131953517;

    public static final int potential_duplicate_dialog_body = 2131953527;

    public static final int potential_duplicate_dialog_heading = 2131953528;

    public static final int restaurant_not_taking_orders_dialog_body = 2131953690;

    public static final int restaurant_not_taking_orders_dialog_heading = 2131953691;

    public static final int restaurant_offline_dialog_body = 2131953693;

    public static final int restaurant_offline_dialog_heading = 2131953694;

    public static final int restaurant_temp_offline_dialog_body = 2131953696;

    public static final int restaurant_temp_offline_dialog_heading = 2131953697;

    public static final int retry = 2131953700;

    public static final int service_type_unavailable_dialog_body = 2131953722;

    public static final int service_type_unavailable_dialog_heading = 2131953723;

    public static final int service_type_unavailable_dine_in_dialog_body = 2131953724;

    public static final int toggle_view_accessibility_action = 2131953836;

    public static final int unknown_dialog_body = 2131953896;

    public static final int unknown_dialog_heading = 2131953897;

    public static final int user_not_associated_with_basket_error_dialog_body = 2131953925;

    public static final int user_not_associated_with_basket_error_dialog_heading = 2131953926;

    public static final int voucher_label = 2131953933;

    private string() {
    }
  }

  public static final class xml {
    public static final int network_security_config = 2132213769;

    private xml() {
    }
  }
}
