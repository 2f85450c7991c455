package com.renvalio.app.design;

public final class R {
  private R() {}

  public static final class anim {
    public static final int accelerate_quart = 2130968588;

    public static final int activity_close_enter = 2130968589;

    public static final int activity_close_exit = 2130968590;

    public static final int activity_open_enter = 2130968591;

    public static final int activity_open_exit = 2130968592;

    public static final int decelerate_quart = 2130968613;

    public static final int decelerate_quint = 2130968614;

    public static final int fast_out_slow_in = 2130968621;

    public static final int linear = 2130968651;

    public static final int linear_out_slow_in = 2130968652;

    public static final int no_anim = 2130968664;

    public static final int pop_in = 2130968665;

    public static final int pop_out = 2130968666;

    public static final int slide_in_left = 2130968676;

    public static final int slide_in_right = 2130968677;

    public static final int slide_out_left = 2130968678;

    public static final int slide_out_right = 2130968679;

    public static final int sync = 2130968680;

    public static final int sync_error = 2130968681;

    public static final int trim_end_interpolator = 2130968682;

    public static final int trim_start_interpolator = 2130968683;

    private anim() {}
  }

  public static final class animator {
    public static final int card_elevation = 2130837517;

    public static final int progress_indeterminate_material = 2130837544;

    public static final int progress_indeterminate_rotation_material = 2130837545;

    private animator() {}
  }

  public static final class array {
    public static final int progress_spinner_colors = 2130903048;

    private array() {}
  }

  public static final class attr {
    public static final int basketActionButtonStyle = 2130772069;

    public static final int basketCountViewStyle = 2130772070;

    public static final int collapsedHeight = 2130772203;

    public static final int compact = 2130772246;

    public static final int fadingEdge = 2130772419;

    public static final int fadingEdgeColor = 2130772420;

    public static final int fadingEdgeLength = 2130772421;

    public static final int jeHomeCarouselSubtitleTextAppearance = 2130772666;

    public static final int jeHomeCarouselTitleTextAppearance = 2130772667;

    public static final int jeHomeHeroImageOverlay = 2130772668;

    public static final int shimmerLayoutStyle = 2130773164;

    public static final int shimmer_angle = 2130773165;

    public static final int shimmer_animation_duration = 2130773166;

    public static final int shimmer_auto_start = 2130773167;

    public static final int shimmer_color = 2130773168;

    public static final int shimmer_gradient_center_color_width = 2130773169;

    public static final int shimmer_mask_width = 2130773170;

    public static final int shimmer_reverse_animation = 2130773171;

    public static final int showExpandedIfWithinThreshold = 2130773180;

    public static final int startState = 2130773221;

    public static final int state_empty = 2130773226;

    public static final int state_offline = 2130773229;

    public static final int viewMaxWidth = 2130773436;

    private attr() {}
  }

  public static final class bool {
    public static final int isWideScreen = 2131034126;

    private bool() {}
  }

  public static final class color {
    public static final int background_primary = 2131099686;

    public static final int background_secondary = 2131099687;

    public static final int bg_error = 2131099694;

    public static final int bg_light_background_secondary = 2131099696;

    public static final int bg_light_background_secondary_darker = 2131099697;

    public static final int bg_offer = 2131099699;

    public static final int bg_offer_sushi = 2131099700;

    public static final int bg_success = 2131099701;

    public static final int black = 2131099702;

    public static final int black_alpha_10 = 2131099703;

    public static final int black_alpha_60 = 2131099704;

    public static final int brand_blue = 2131099705;

    public static final int brand_blue_darker = 2131099706;

    public static final int brand_blue_light = 2131099707;

    public static final int brand_blue_light_darker = 2131099708;

    public static final int brand_disabled = 2131099709;

    public static final int brand_green = 2131099710;

    public static final int brand_green_light = 2131099711;

    public static final int brand_orange = 2131099712;

    public static final int brand_orange_darker = 2131099713;

    public static final int brand_orange_light = 2131099714;

    public static final int brand_red = 2131099715;

    public static final int brand_red_light = 2131099716;

    public static final int button_basket_default = 2131099729;

    public static final int button_basket_disabled = 2131099730;

    public static final int button_basket_pressed = 2131099731;

    public static final int button_menu_default = 2131099734;

    public static final int button_menu_pressed = 2131099735;

    public static final int button_primary_default = 2131099736;

    public static final int button_primary_disabled = 2131099737;

    public static final int button_primary_pressed = 2131099738;

    public static final int button_primary_text = 2131099739;

    public static final int button_secondary_default = 2131099740;

    public static final int button_secondary_disabled = 2131099741;

    public static final int button_secondary_on_white_default = 2131099742;

    public static final int button_secondary_on_white_disabled = 2131099743;

    public static final int button_secondary_on_white_pressed = 2131099744;

    public static final int button_secondary_pressed = 2131099745;

    public static final int button_secondary_ripple = 2131099746;

    public static final int button_secondary_text = 2131099747;

    public static final int button_tertiary_default = 2131099748;

    public static final int button_tertiary_help_default = 2131099749;

    public static final int button_tertiary_help_pressed = 2131099750;

    public static final int button_tertiary_help_ripple = 2131099751;

    public static final int button_tertiary_pressed = 2131099752;

    public static final int button_tertiary_text = 2131099753;

    public static final int button_text_disabled = 2131099754;

    public static final int button_text_primary = 2131099755;

    public static final int button_text_secondary = 2131099756;

    public static final int button_text_secondary_pressed = 2131099757;

    public static final int button_text_tertiary = 2131099758;

    public static final int button_text_tertiary_disabled = 2131099759;

    public static final int button_text_tertiary_negative = 2131099760;

    public static final int button_text_tertiary_pressed = 2131099761;

    public static final int checkout_button_background = 2131099774;

    public static final int color_background_primary_50 = 2131099778;

    public static final int color_theme_primary_0 = 2131099779;

    public static final int dividers_strokes_borders = 2131099887;

    public static final int facebook_blue = 2131099893;

    public static final int facebook_blue_pressed = 2131099894;

    public static final int float_label = 2131099895;

    public static final int grey1_alpha_70 = 2131099898;

    public static final int grey5_alpha_50 = 2131099899;

    public static final int grey_100 = 2131099900;

    public static final int grey_200 = 2131099901;

    public static final int grey_300 = 2131099902;

    public static final int grey_400 = 2131099903;

    public static final int grey_500 = 2131099904;

    public static final int grey_600 = 2131099905;

    public static final int grey_700 = 2131099906;

    public static final int header_text = 2131099907;

    public static final int horizontal_radio_group_item_text = 2131099912;

    public static final int ic_launcher_background = 2131099974;

    public static final int icon_default_tint = 2131099975;

    public static final int icon_error_tint = 2131099976;

    public static final int icon_pressed_tint = 2131099977;

    public static final int icon_success_tint = 2131099978;

    public static final int iconography_base = 2131099979;

    public static final int iconography_base_inverse = 2131099980;

    public static final int illustration_black1 = 2131099981;

    public static final int illustration_blue1 = 2131099982;

    public static final int illustration_green1 = 2131099983;

    public static final int illustration_green2 = 2131099984;

    public static final int illustration_green3 = 2131099985;

    public static final int illustration_green5 = 2131099986;

    public static final int illustration_green6 = 2131099987;

    public static final int illustration_green7 = 2131099988;

    public static final int illustration_grey1 = 2131099989;

    public static final int illustration_grey10 = 2131099990;

    public static final int illustration_grey11 = 2131099991;

    public static final int illustration_grey12 = 2131099992;

    public static final int illustration_grey13 = 2131099993;

    public static final int illustration_grey14 = 2131099994;

    public static final int illustration_grey15 = 2131099995;

    public static final int illustration_grey16 = 2131099996;

    public static final int illustration_grey17 = 2131099997;

    public static final int illustration_grey2 = 2131099998;

    public static final int illustration_grey3 = 2131099999;

    public static final int illustration_grey4 = 2131100000;

    public static final int illustration_grey5 = 2131100001;

    public static final int illustration_grey6 = 2131100002;

    public static final int illustration_grey7 = 2131100003;

    public static final int illustration_grey8 = 2131100004;

    public static final int illustration_grey9 = 2131100005;

    public static final int illustration_orange1 = 2131100006;

    public static final int illustration_orange2 = 2131100007;

    public static final int illustration_red1 = 2131100008;

    public static final int illustration_red10 = 2131100009;

    public static final int illustration_red11 = 2131100010;

    public static final int illustration_red12 = 2131100011;

    public static final int illustration_red13 = 2131100012;

    public static final int illustration_red14 = 2131100013;

    public static final int illustration_red15 = 2131100014;

    public static final int illustration_red16 = 2131100015;

    public static final int illustration_red2 = 2131100016;

    public static final int illustration_red3 = 2131100017;

    public static final int illustration_red4 = 2131100018;

    public static final int illustration_red5 = 2131100019;

    public static final int illustration_red6 = 2131100020;

    public static final int illustration_red7 = 2131100021;

    public static final int illustration_red8 = 2131100022;

    public static final int illustration_red9 = 2131100023;

    public static final int illustration_yellow1 = 2131100024;

    public static final int illustration_yellow2 = 2131100025;

    public static final int navigation_drawer_text_states = 2131100276;

    public static final int notification_tint = 2131100280;

    public static final int paypal_button_background_default = 2131100292;

    public static final int paypal_button_background_disabled = 2131100293;

    public static final int paypal_button_text_default = 2131100294;

    public static final int paypal_button_text_disabled = 2131100295;

    public static final int paypal_yellow = 2131100296;

    public static final int placeholder_pattern_bg_color = 2131100297;

    public static final int placeholder_pattern_primary_color = 2131100298;

    public static final int placeholder_pattern_secondary_color = 2131100299;

    public static final int ripple_list_item = 2131100312;

    public static final int ripple_on_white = 2131100315;

    public static final int selectable_item_background_default = 2131100320;

    public static final int selectable_item_background_pressed = 2131100321;

    public static final int special_dark_orange = 2131100323;

    public static final int special_orange = 2131100324;

    public static final int status_bar = 2131100325;

    public static final int tab_item_text = 2131100351;

    public static final int tab_text_default = 2131100352;

    public static final int tab_text_selected = 2131100353;

    public static final int text_color_default = 2131100356;

    public static final int text_color_disabled = 2131100357;

    public static final int text_color_error = 2131100358;

    public static final int text_color_error_large = 2131100359;

    public static final int text_color_headers = 2131100360;

    public static final int text_color_hints = 2131100361;

    public static final int text_color_inverse = 2131100362;

    public static final int text_color_link = 2131100363;

    public static final int text_color_link_pressed = 2131100364;

    public static final int text_color_page_titles = 2131100366;

    public static final int text_color_promo = 2131100367;

    public static final int text_color_promo_large = 2131100368;

    public static final int text_color_selected = 2131100369;

    public static final int text_color_success = 2131100370;

    public static final int text_color_success_large = 2131100371;

    public static final int text_link_color_selector = 2131100376;

    public static final int theme_primary = 2131100377;

    public static final int theme_primary_dark = 2131100378;

    public static final int theme_secondary = 2131100379;

    public static final int theme_secondary_darker = 2131100380;

    public static final int theme_text_tab = 2131100381;

    public static final int transparent = 2131100384;

    public static final int white = 2131100418;

    public static final int white_alpha_40 = 2131100419;

    public static final int white_alpha_50 = 2131100420;

    public static final int white_alpha_60 = 2131100421;

    public static final int white_alpha_80 = 2131100422;

    private color() {}
  }

  public static final class dimen {
    public static final int account_manage_header_height = 2131165263;

    public static final int authentication_content_max_width = 2131165276;

    public static final int basket_content_max_width = 2131165280;

    public static final int basket_indicator_icon_size = 2131165281;

    public static final int bottom_map_tracking_padding = 2131165293;

    public static final int button_delivery_collection_max_height = 2131165305;

    public static final int button_delivery_collection_width = 2131165306;

    public static final int button_height = 2131165307;

    public static final int button_height_icon = 2131165308;

    public static final int button_height_small = 2131165311;

    public static final int button_height_tiny = 2131165312;

    public static final int button_inset = 2131165319;

    public static final int button_maximum_width = 2131165321;

    public static final int button_padding = 2131165326;

    public static final int button_primary_radius = 2131165331;

    public static final int button_width_icon = 2131165332;

    public static final int card_contextual_info_width = 2131165334;

    public static final int card_corner_radius = 2131165335;

    public static final int card_corner_radius_medium = 2131165336;

    public static final int card_corner_radius_small = 2131165337;

    public static final int card_homepage_container_height = 2131165338;

    public static final int card_homepage_height = 2131165339;

    public static final int card_homepage_placeholder_padding = 2131165340;

    public static final int card_homepage_postcode_height = 2131165341;

    public static final int card_homepage_previous_order_description_width = 2131165342;

    public static final int card_homepage_previous_order_height = 2131165343;

    public static final int card_homepage_previous_order_width = 2131165344;

    public static final int card_homepage_width = 2131165345;

    public static final int card_menu_product_margin_offset = 2131165346;

    public static final int checkout_form_buttons_container_height = 2131165376;

    public static final int corner_radius_medium = 2131165444;

    public static final int custom_dialog_min_width = 2131165448;

    public static final int default_corner_radius = 2131165451;

    public static final int detail_column_padding = 2131165501;

    public static final int detail_column_width = 2131165502;

    public static final int divider_thickness = 2131165512;

    public static final int elevation_app_bar = 2131165514;

    public static final int elevation_bottom_navigation = 2131165515;

    public static final int elevation_bottom_sheet = 2131165516;

    public static final int elevation_button_raised = 2131165517;

    public static final int elevation_card = 2131165518;

    public static final int elevation_card_raised = 2131165519;

    public static final int elevation_dialogs = 2131165520;

    public static final int elevation_fab_default = 2131165521;

    public static final int elevation_fab_raised = 2131165522;

    public static final int elevation_menu = 2131165523;

    public static final int elevation_none = 2131165524;

    public static final int elevation_pickers = 2131165525;

    public static final int elevation_raised_button = 2131165526;

    public static final int elevation_refresh_indicator = 2131165527;

    public static final int elevation_side_drawers = 2131165528;

    public static final int elevation_snack_bar = 2131165529;

    public static final int elevation_sub_menu = 2131165530;

    public static final int fake_dialog_padding = 2131165532;

    public static final int fake_dialog_width = 2131165533;

    public static final int floating_edittext_negative_margin = 2131165539;

    public static final int footer_loading_indicator_height = 2131165540;

    public static final int grid_0 = 2131165551;

    public static final int grid_100 = 2131165552;

    public static final int grid_104 = 2131165553;

    public static final int grid_12 = 2131165554;

    public static final int grid_120 = 2131165555;

    public static final int grid_136 = 2131165556;

    public static final int grid_144 = 2131165557;

    public static final int grid_16 = 2131165558;

    public static final int grid_164 = 2131165559;

    public static final int grid_184 = 2131165560;

    public static final int grid_2 = 2131165561;

    public static final int grid_20 = 2131165562;

    public static final int grid_200 = 2131165563;

    public static final int grid_232 = 2131165564;

    public static final int grid_24 = 2131165565;

    public static final int grid_248 = 2131165566;

    public static final int grid_28 = 2131165567;

    public static final int grid_32 = 2131165568;

    public static final int grid_36 = 2131165569;

    public static final int grid_360 = 2131165570;

    public static final int grid_4 = 2131165571;

    public static final int grid_40 = 2131165572;

    public static final int grid_44 = 2131165573;

    public static final int grid_48 = 2131165574;

    public static final int grid_52 = 2131165575;

    public static final int grid_56 = 2131165576;

    public static final int grid_60 = 2131165577;

    public static final int grid_64 = 2131165578;

    public static final int grid_68 = 2131165579;

    public static final int grid_72 = 2131165580;

    public static final int grid_76 = 2131165581;

    public static final int grid_8 = 2131165582;

    public static final int grid_80 = 2131165583;

    public static final int grid_90 = 2131165584;

    public static final int grid_92 = 2131165585;

    public static final int grid_96 = 2131165586;

    public static final int grid_content_area_vertical_spacing = 2131165587;

    public static final int grid_outer_horizontal_margin = 2131165588;

    public static final int grid_outer_vertical_margin = 2131165589;

    public static final int grid_start_content_margin = 2131165590;

    public static final int hamburger_gap_between_bars = 2131165591;

    public static final int hamburger_line_thickness = 2131165592;

    public static final int home_content_max_width = 2131165601;

    public static final int home_content_strap_line_bottom_margin = 2131165602;

    public static final int home_header_height = 2131165603;

    public static final int home_rays_image_height = 2131165607;

    public static final int info_pane_max_width = 2131165656;

    public static final int item_image_height = 2131165698;

    public static final int item_image_width = 2131165699;

    public static final int item_order_divider_inset = 2131165700;

    public static final int left_map_tracking_padding = 2131165709;

    public static final int legacy_non_grid_spacing_xxsmall = 2131165710;

    public static final int list_divider_left_margin = 2131165712;

    public static final int list_item_margin = 2131165713;

    public static final int logo_toolbar_width = 2131165718;

    public static final int manage_account_header_height = 2131165719;

    public static final int master_column_padding = 2131165720;

    public static final int master_column_width = 2131165721;

    public static final int master_detail_container_width = 2131165722;

    public static final int match_parent = 2131165723;

    public static final int nav_drawer_item_height = 2131165960;

    public static final int nav_drawer_item_padding_start = 2131165961;

    public static final int navigation_drawer_circle_notification = 2131165962;

    public static final int navigation_drawer_collapsed_width = 2131165963;

    public static final int navigation_drawer_item_large_profile_collapsed_icon = 2131165964;

    public static final int navigation_drawer_item_large_profile_expanded_icon = 2131165965;

    public static final int navigation_drawer_item_large_profile_margin_left = 2131165966;

    public static final int navigation_drawer_item_margin_left = 2131165967;

    public static final int navigation_drawer_profile_collapsed_height = 2131165968;

    public static final int navigation_drawer_profile_expanded_height = 2131165969;

    public static final int navigation_drawer_width = 2131165970;

    public static final int profile_icon = 2131166021;

    public static final int recently_viewed_content_max_width = 2131166030;

    public static final int restaurant_item_badge_height = 2131166034;

    public static final int restaurant_item_badge_min_padding = 2131166035;

    public static final int restaurant_item_image_logo_size = 2131166036;

    public static final int restaurant_item_min_height = 2131166037;

    public static final int right_map_tracking_padding = 2131166038;

    public static final int rounded_corners_radius = 2131166042;

    public static final int serp_map_max_width = 2131166050;

    public static final int serp_refine_item_height = 2131166051;

    public static final int serp_refine_max_width = 2131166052;

    public static final int serp_refine_title_divider_height = 2131166053;

    public static final int serp_restaurants_max_width = 2131166054;

    public static final int shadow_app_bar = 2131166056;

    public static final int shadow_bottom_nav_bar = 2131166057;

    public static final int single_column_padding = 2131166058;

    public static final int single_column_width = 2131166059;

    public static final int text_size_12 = 2131166105;

    public static final int text_size_14 = 2131166106;

    public static final int text_size_16 = 2131166107;

    public static final int text_size_20 = 2131166108;

    public static final int text_size_24 = 2131166109;

    public static final int text_size_28 = 2131166110;

    public static final int text_size_36 = 2131166111;

    public static final int text_size_buttons = 2131166112;

    public static final int text_size_default = 2131166113;

    public static final int text_size_headers = 2131166114;

    public static final int text_size_headers_extra_large = 2131166115;

    public static final int text_size_headers_large = 2131166116;

    public static final int text_size_large = 2131166117;

    public static final int text_size_small = 2131166118;

    public static final int text_size_small_buttons = 2131166119;

    public static final int text_size_step_decrease = 2131166120;

    public static final int text_size_titles = 2131166121;

    public static final int text_size_titles_home = 2131166122;

    public static final int toolbar_rule_height = 2131166133;

    public static final int toolbar_title_spacing = 2131166134;

    public static final int top_map_tracking_padding = 2131166143;

    public static final int ui_clickable_compact_minimum_dimension = 2131166220;

    public static final int ui_clickable_large_minimum_dimension = 2131166221;

    public static final int ui_clickable_minimum_dimension = 2131166222;

    public static final int ui_clickable_tiny_minimum_dimension = 2131166223;

    public static final int ui_corner_radius = 2131166224;

    public static final int ui_corner_radius_buttons = 2131166225;

    public static final int ui_hairline = 2131166226;

    public static final int ui_shadow_distance = 2131166227;

    public static final int ui_text_button_min_horizontal_padding = 2131166228;

    public static final int widget_basket_vertical_margin = 2131166239;

    public static final int widget_text_icon_banner_height = 2131166242;

    public static final int widget_text_icon_banner_icon_size = 2131166243;

    public static final int wizard_price_container_min_width = 2131166246;

    private dimen() {}
  }

  public static final class drawable {
    public static final int _animatable = 2131230730;

    public static final int actionbar_item_background = 2131230817;

    public static final int barry_surfing_on_a_potato_fry = 2131230826;

    public static final int basket_empty_illustration = 2131230830;

    public static final int bg_btn_search = 2131230847;

    public static final int bg_btn_search_default = 2131230848;

    public static final int bg_btn_search_focused = 2131230849;

    public static final int bg_edittext = 2131230853;

    public static final int bg_edittext_default = 2131230854;

    public static final int bg_edittext_focused = 2131230855;

    public static final int bg_edittext_search = 2131230856;

    public static final int bg_flat_card = 2131230858;

    public static final int bg_flat_card_green = 2131230859;

    public static final int bg_offers_trapezium = 2131230867;

    public static final int bg_rounded_box_8dp_radius = 2131230873;

    public static final int bg_rounded_box_white_top = 2131230874;

    public static final int bg_rounded_rhomboid = 2131230875;

    public static final int bg_spinner = 2131230877;

    public static final int bg_tablet_login_and_signup = 2131230878;

    public static final int btn_add_item = 2131230880;

    public static final int btn_add_item_default = 2131230881;

    public static final int btn_add_item_pressed = 2131230882;

    public static final int btn_basket = 2131230883;

    public static final int btn_basket_default = 2131230884;

    public static final int btn_basket_disabled = 2131230885;

    public static final int btn_basket_pressed = 2131230886;

    public static final int btn_black_default = 2131230887;

    public static final int btn_black_disabled = 2131230888;

    public static final int btn_black_pressed = 2131230889;

    public static final int btn_facebook = 2131230896;

    public static final int btn_facebook_default = 2131230897;

    public static final int btn_facebook_disabled = 2131230898;

    public static final int btn_facebook_focused = 2131230899;

    public static final int btn_facebook_pressed = 2131230900;

    public static final int btn_hamburger_menu = 2131230901;

    public static final int btn_primary = 2131230907;

    public static final int btn_primary_default = 2131230908;

    public static final int btn_primary_disabled = 2131230909;

    public static final int btn_primary_location = 2131230910;

    public static final int btn_primary_location_default = 2131230911;

    public static final int btn_primary_location_pressed = 2131230912;

    public static final int btn_primary_pressed = 2131230913;

    public static final int btn_remove_item = 2131230918;

    public static final int btn_remove_item_default = 2131230919;

    public static final int btn_remove_item_pressed = 2131230920;

    public static final int btn_secondary = 2131230921;

    public static final int btn_secondary_default = 2131230922;

    public static final int btn_secondary_disabled = 2131230923;

    public static final int btn_secondary_on_white = 2131230924;

    public static final int btn_secondary_on_white_default = 2131230925;

    public static final int btn_secondary_on_white_disabled = 2131230926;

    public static final int btn_secondary_on_white_pressed = 2131230927;

    public static final int btn_secondary_pressed = 2131230928;

    public static final int btn_service_type_option = 2131230929;

    public static final int btn_service_type_option_default = 2131230930;

    public static final int btn_service_type_option_pressed = 2131230931;

    public static final int btn_service_type_option_selected = 2131230932;

    public static final int btn_tertiary = 2131230933;

    public static final int btn_tertiary_default = 2131230934;

    public static final int btn_tertiary_help = 2131230935;

    public static final int btn_tertiary_help_default = 2131230936;

    public static final int btn_tertiary_help_pressed = 2131230937;

    public static final int btn_tertiary_pressed = 2131230938;

    public static final int btn_widget = 2131230941;

    public static final int btn_widget_basket = 2131230942;

    public static final int btn_widget_default = 2131230943;

    public static final int btn_widget_disabled = 2131230944;

    public static final int btn_widget_pressed = 2131230945;

    public static final int card_background = 2131230947;

    public static final int card_foreground = 2131230948;

    public static final int card_transparent_divider = 2131230950;

    public static final int chevron_split = 2131230953;

    public static final int circle_primary_bg = 2131230956;

    public static final int circle_white_bg = 2131230957;

    public static final int cuisine_filter_placeholder_blue = 2131231018;

    public static final int cuisine_filter_placeholder_green = 2131231019;

    public static final int cuisine_filter_placeholder_orange = 2131231020;

    public static final int cuisine_filter_placeholder_pink = 2131231021;

    public static final int custom_tab_indicator_unselected = 2131231022;

    public static final int divider_dotted = 2131231035;

    public static final int divider_grey = 2131231036;

    public static final int divider_grey_new = 2131231037;

    public static final int divider_grey_orders = 2131231039;

    public static final int divider_grey_serp = 2131231040;

    public static final int divider_transparent_8dp = 2131231041;

    public static final int dottedline = 2131231044;

    public static final int drag_hint_line = 2131231045;

    public static final int edit_text_holo = 2131231046;

    public static final int edittext_activated_holo = 2131231047;

    public static final int edittext_default_holo = 2131231048;

    public static final int edittext_disabled_focused_holo = 2131231049;

    public static final int edittext_disabled_holo = 2131231050;

    public static final int edittext_focused_holo = 2131231051;

    public static final int fan_background_primary = 2131231055;

    public static final int fan_background_secondary = 2131231056;

    public static final int gift_cards_logo = 2131231063;

    public static final int gift_cards_logo_active = 2131231064;

    public static final int glaze_orders_wedge_bg = 2131231069;

    public static final int header_order_confirmation_unsuccessful = 2131231079;

    public static final int home_hero_glaze_just_eat = 2131231082;

    public static final int home_hero_glaze_menulog = 2131231083;

    public static final int horizontal_radiogroup_divider = 2131231084;

    public static final int ic_2018_controls_contract = 2131231232;

    public static final int ic_2018_icon_cutlery = 2131231233;

    public static final int ic_2018_icon_cutlery_active = 2131231234;

    public static final int ic_2018_map_pin_cutlery = 2131231235;

    public static final int ic_2018_map_pin_cutlery_inverse = 2131231236;

    public static final int ic_2018_not_taking_order = 2131231237;

    public static final int ic_2018_rating_angry_blue = 2131231238;

    public static final int ic_2018_rating_happy_orange = 2131231239;

    public static final int ic_2018_rating_love_red = 2131231240;

    public static final int ic_2018_rating_neutral_yellow = 2131231241;

    public static final int ic_2018_rating_unhappy_green = 2131231242;

    public static final int ic_2019_3_vertical_dots = 2131231243;

    public static final int ic_2019_accepting_orders = 2131231244;

    public static final int ic_2019_allergy_nuts = 2131231245;

    public static final int ic_2019_arrow_right = 2131231246;

    public static final int ic_2019_arrows_loading = 2131231247;

    public static final int ic_2019_arrows_loading_inverse = 2131231248;

    public static final int ic_2019_at_symbol = 2131231249;

    public static final int ic_2019_basket_add = 2131231250;

    public static final int ic_2019_basket_add_disabled = 2131231251;

    public static final int ic_2019_basket_add_inverse = 2131231252;

    public static final int ic_2019_bike_16 = 2131231253;

    public static final int ic_2019_bin = 2131231254;

    public static final int ic_2019_bin_active = 2131231255;

    public static final int ic_2019_bug = 2131231256;

    public static final int ic_2019_bug_active = 2131231257;

    public static final int ic_2019_calendar = 2131231258;

    public static final int ic_2019_card = 2131231259;

    public static final int ic_2019_card_voucher = 2131231260;

    public static final int ic_2019_cash = 2131231261;

    public static final int ic_2019_cash_card = 2131231262;

    public static final int ic_2019_chatbot = 2131231263;

    public static final int ic_2019_cheque = 2131231264;

    public static final int ic_2019_chevron_left = 2131231265;

    public static final int ic_2019_chevron_left_active = 2131231266;

    public static final int ic_2019_chevron_left_inverse = 2131231267;

    public static final int ic_2019_chevron_right = 2131231268;

    public static final int ic_2019_chevron_right_active = 2131231269;

    public static final int ic_2019_chevron_right_inverse = 2131231270;

    public static final int ic_2019_circle_error = 2131231271;

    public static final int ic_2019_collection_bag_16 = 2131231272;

    public static final int ic_2019_collection_distance = 2131231273;

    public static final int ic_2019_collection_distance_inverse = 2131231274;

    public static final int ic_2019_conversation = 2131231275;

    public static final int ic_2019_credit_card = 2131231276;

    public static final int ic_2019_crown = 2131231277;

    public static final int ic_2019_cutlery = 2131231278;

    public static final int ic_2019_discounts = 2131231279;

    public static final int ic_2019_driver = 2131231280;

    public static final int ic_2019_email = 2131231281;

    public static final int ic_2019_error_filled = 2131231282;

    public static final int ic_2019_error_filled_error = 2131231283;

    public static final int ic_2019_error_filled_inverse = 2131231284;

    public static final int ic_2019_eta_times = 2131231285;

    public static final int ic_2019_euro = 2131231286;

    public static final int ic_2019_eye = 2131231287;

    public static final int ic_2019_eye_off = 2131231288;

    public static final int ic_2019_for_you = 2131231289;

    public static final int ic_2019_geolocation_off = 2131231290;

    public static final int ic_2019_gift = 2131231291;

    public static final int ic_2019_grid_view = 2131231292;

    public static final int ic_2019_headset = 2131231293;

    public static final int ic_2019_heart = 2131231294;

    public static final int ic_2019_heart_inverse = 2131231295;

    public static final int ic_2019_house = 2131231296;

    public static final int ic_2019_key = 2131231297;

    public static final int ic_2019_list_view = 2131231298;

    public static final int ic_2019_location_pin_cutlery = 2131231299;

    public static final int ic_2019_location_pin_cutlery_inverse = 2131231300;

    public static final int ic_2019_loyalty = 2131231301;

    public static final int ic_2019_map_directions = 2131231302;

    public static final int ic_2019_map_pin = 2131231303;

    public static final int ic_2019_map_pin_inverse = 2131231304;

    public static final int ic_2019_menu = 2131231305;

    public static final int ic_2019_microphone = 2131231306;

    public static final int ic_2019_microphone_active = 2131231307;

    public static final int ic_2019_order_again = 2131231308;

    public static final int ic_2019_paypal = 2131231309;

    public static final int ic_2019_paypal_insquare = 2131231310;

    public static final int ic_2019_pencil = 2131231311;

    public static final int ic_2019_pencil_active = 2131231312;

    public static final int ic_2019_percentage = 2131231313;

    public static final int ic_2019_person_creditcard = 2131231314;

    public static final int ic_2019_phone = 2131231315;

    public static final int ic_2019_photo = 2131231316;

    public static final int ic_2019_price_promise = 2131231317;

    public static final int ic_2019_recommends = 2131231318;

    public static final int ic_2019_refresh = 2131231319;

    public static final int ic_2019_refresh_active = 2131231320;

    public static final int ic_2019_registered = 2131231321;

    public static final int ic_2019_restaurant = 2131231322;

    public static final int ic_2019_ribbon_thumbsup = 2131231323;

    public static final int ic_2019_robot = 2131231324;

    public static final int ic_2019_send = 2131231325;

    public static final int ic_2019_share = 2131231326;

    public static final int ic_2019_sm_facebook = 2131231327;

    public static final int ic_2019_sm_googleplus = 2131231328;

    public static final int ic_2019_sm_instagram = 2131231329;

    public static final int ic_2019_sm_linkedin = 2131231330;

    public static final int ic_2019_sm_pinterest = 2131231331;

    public static final int ic_2019_sm_pushbullet = 2131231332;

    public static final int ic_2019_sm_reddit = 2131231333;

    public static final int ic_2019_sm_rss = 2131231334;

    public static final int ic_2019_sm_twitter = 2131231335;

    public static final int ic_2019_sm_vimeo = 2131231336;

    public static final int ic_2019_sm_whatsapp = 2131231337;

    public static final int ic_2019_sm_youtube = 2131231338;

    public static final int ic_2019_star_empty = 2131231339;

    public static final int ic_2019_star_filled = 2131231340;

    public static final int ic_2019_star_halffilled = 2131231341;

    public static final int ic_2019_tag = 2131231342;

    public static final int ic_2019_thumbs_up = 2131231343;

    public static final int ic_2019_tick = 2131231344;

    public static final int ic_2019_tick_active = 2131231345;

    public static final int ic_2019_tick_inverse = 2131231346;

    public static final int ic_2019_tick_success = 2131231347;

    public static final int ic_2019_tick_success_glaze = 2131231348;

    public static final int ic_2019_tip = 2131231349;

    public static final int ic_2019_titre = 2131231350;

    public static final int ic_2019_tracking = 2131231351;

    public static final int ic_2019_voucher = 2131231352;

    public static final int ic_2019_wifi = 2131231353;

    public static final int ic_2020_alert_filled = 2131231354;

    public static final int ic_2020_alert_filled_active = 2131231355;

    public static final int ic_2020_arrow_left = 2131231356;

    public static final int ic_2020_arrow_left_active = 2131231357;

    public static final int ic_2020_arrow_left_inverse = 2131231358;

    public static final int ic_2020_arrow_right_inverse = 2131231359;

    public static final int ic_2020_basket = 2131231360;

    public static final int ic_2020_basket_active = 2131231361;

    public static final int ic_2020_basket_inverse = 2131231362;

    public static final int ic_2020_bell = 2131231363;

    public static final int ic_2020_bell_active = 2131231364;

    public static final int ic_2020_bike = 2131231365;

    public static final int ic_2020_bike_inverse = 2131231366;

    public static final int ic_2020_chat_message = 2131231367;

    public static final int ic_2020_chat_message_active = 2131231368;

    public static final int ic_2020_chevron_down = 2131231369;

    public static final int ic_2020_chevron_down_active = 2131231370;

    public static final int ic_2020_chevron_down_inverse = 2131231371;

    public static final int ic_2020_chevron_split = 2131231372;

    public static final int ic_2020_chevron_split_active = 2131231373;

    public static final int ic_2020_chevron_split_inverse = 2131231374;

    public static final int ic_2020_chevron_up = 2131231375;

    public static final int ic_2020_chevron_up_active = 2131231376;

    public static final int ic_2020_chevron_up_inverse = 2131231377;

    public static final int ic_2020_clock = 2131231378;

    public static final int ic_2020_clock_active = 2131231379;

    public static final int ic_2020_cog = 2131231380;

    public static final int ic_2020_cog_active = 2131231381;

    public static final int ic_2020_collection_bag = 2131231382;

    public static final int ic_2020_controls_expand = 2131231383;

    public static final int ic_2020_credit_balance = 2131231384;

    public static final int ic_2020_cross = 2131231385;

    public static final int ic_2020_cross_active = 2131231386;

    public static final int ic_2020_cross_inverse = 2131231387;

    public static final int ic_2020_filters = 2131231388;

    public static final int ic_2020_filters_active = 2131231389;

    public static final int ic_2020_filters_inverse = 2131231390;

    public static final int ic_2020_geolocation_on = 2131231391;

    public static final int ic_2020_info_filled = 2131231392;

    public static final int ic_2020_info_filled_active = 2131231393;

    public static final int ic_2020_info_filled_inverse = 2131231394;

    public static final int ic_2020_location_pin = 2131231395;

    public static final int ic_2020_location_pin_active = 2131231396;

    public static final int ic_2020_lock = 2131231397;

    public static final int ic_2020_logout = 2131231398;

    public static final int ic_2020_logout_active = 2131231399;

    public static final int ic_2020_magnifying_glass = 2131231400;

    public static final int ic_2020_magnifying_glass_active = 2131231401;

    public static final int ic_2020_magnifying_glass_inverse = 2131231402;

    public static final int ic_2020_minus = 2131231403;

    public static final int ic_2020_navigation_menu = 2131231404;

    public static final int ic_2020_navigation_menu_inverse = 2131231405;

    public static final int ic_2020_notes = 2131231406;

    public static final int ic_2020_offer = 2131231407;

    public static final int ic_2020_offer_active = 2131231408;

    public static final int ic_2020_person = 2131231409;

    public static final int ic_2020_person_active = 2131231410;

    public static final int ic_2020_person_encircled = 2131231411;

    public static final int ic_2020_plus = 2131231412;

    public static final int ic_2020_question_mark = 2131231413;

    public static final int ic_2020_question_mark_filled = 2131231414;

    public static final int ic_2020_question_mark_filled_active = 2131231415;

    public static final int ic_2020_receipt = 2131231416;

    public static final int ic_2020_receipt_active = 2131231417;

    public static final int ic_2020_reviews = 2131231418;

    public static final int ic_2020_reviews_active = 2131231419;

    public static final int ic_2020_sort = 2131231420;

    public static final int ic_2020_sort_active = 2131231421;

    public static final int ic_2020_spicy = 2131231422;

    public static final int ic_2020_spicy_inverse = 2131231423;

    public static final int ic_2020_terms_and_conditions = 2131231424;

    public static final int ic_2020_tick_success_cuisine = 2131231425;

    public static final int ic_2020_vegetarian = 2131231426;

    public static final int ic_2021_clock = 2131231427;

    public static final int ic_2021_clock_active = 2131231428;

    public static final int ic_2021_cross_small = 2131231429;

    public static final int ic_2021_tick_success_payment = 2131231430;

    public static final int ic_alarm_clock = 2131231437;

    public static final int ic_alarm_clock_big = 2131231438;

    public static final int ic_alcohol = 2131231439;

    public static final int ic_bag_flower = 2131231445;

    public static final int ic_bag_magic = 2131231446;

    public static final int ic_bag_party = 2131231447;

    public static final int ic_bag_phone = 2131231448;

    public static final int ic_bag_running = 2131231449;

    public static final int ic_bag_super = 2131231450;

    public static final int ic_bag_unhappy = 2131231451;

    public static final int ic_binoculars = 2131231455;

    public static final int ic_dine_in_cancelled = 2131231472;

    public static final int ic_dine_in_chef_cutting_veg = 2131231473;

    public static final int ic_dine_in_chef_orderpad = 2131231474;

    public static final int ic_driver_santa = 2131231475;

    public static final int ic_driver_santa_inactive = 2131231476;

    public static final int ic_driver_tracking_promo = 2131231477;

    public static final int ic_filled_error_alert = 2131231482;

    public static final int ic_gift_cards_alert_circle = 2131231484;

    public static final int ic_gift_cards_help_circle_filled = 2131231485;

    public static final int ic_info_pie = 2131231493;

    public static final int ic_launcher_foreground = 2131231495;

    public static final int ic_launcher_menulog_foreground = 2131231496;

    public static final int ic_logo_white_transparent_bg = 2131231519;

    public static final int ic_main_nav_basket = 2131231520;

    public static final int ic_main_nav_contact_preferences = 2131231521;

    public static final int ic_main_nav_debug = 2131231522;

    public static final int ic_main_nav_feedback = 2131231523;

    public static final int ic_main_nav_find_takeaways = 2131231524;

    public static final int ic_main_nav_gift_cards = 2131231525;

    public static final int ic_main_nav_help = 2131231526;

    public static final int ic_main_nav_location = 2131231527;

    public static final int ic_main_nav_logout = 2131231528;

    public static final int ic_main_nav_my_offers = 2131231529;

    public static final int ic_main_nav_orders = 2131231530;

    public static final int ic_main_nav_profile = 2131231531;

    public static final int ic_main_nav_recently_viewed = 2131231532;

    public static final int ic_map_pin_filled_small = 2131231533;

    public static final int ic_menulog = 2131231534;

    public static final int ic_moped = 2131231537;

    public static final int ic_not_taking_order = 2131231543;

    public static final int ic_phone = 2131231549;

    public static final int ic_progress_line_grey = 2131231550;

    public static final int ic_receipt_active = 2131231557;

    public static final int ic_refresh = 2131231558;

    public static final int ic_reply = 2131231559;

    public static final int ic_restaurant_blue = 2131231561;

    public static final int ic_restaurant_white = 2131231562;

    public static final int ic_review = 2131231564;

    public static final int ic_review_editable = 2131231565;

    public static final int ic_reviews_illustration = 2131231566;

    public static final int ic_sad_bag = 2131231567;

    public static final int ic_search = 2131231568;

    public static final int ic_search_svg = 2131231569;

    public static final int ic_social_facebook = 2131231580;

    public static final int ic_social_twittter = 2131231581;

    public static final int ic_star_empty = 2131231587;

    public static final int ic_star_large_empty = 2131231588;

    public static final int ic_star_large_full = 2131231589;

    public static final int ic_star_medium_empty = 2131231590;

    public static final int ic_star_medium_full = 2131231591;

    public static final int ic_star_small_empty = 2131231592;

    public static final int ic_star_small_full = 2131231593;

    public static final int ic_status_bar_je = 2131231594;

    public static final int ic_status_delay = 2131231595;

    public static final int ic_status_oiw = 2131231596;

    public static final int ic_status_ready = 2131231597;

    public static final int ic_status_tracking = 2131231599;

    public static final int ic_store = 2131231600;

    public static final int ic_tick_green_circle = 2131231613;

    public static final int ic_why_redeem_icon = 2131231622;

    public static final int icon_btn_basket = 2131231623;

    public static final int icon_connection_error = 2131231624;

    public static final int iconography_allergy_alert = 2131231628;

    public static final int iconography_allergy_alert_active = 2131231629;

    public static final int iconography_arrow_right = 2131231630;

    public static final int iconography_arrow_right_inverse = 2131231631;

    public static final int iconography_arrows_loading = 2131231632;

    public static final int iconography_arrows_loading_inverse = 2131231633;

    public static final int iconography_at_symbol = 2131231634;

    public static final int iconography_bag_flower = 2131231635;

    public static final int iconography_bag_magic = 2131231636;

    public static final int iconography_bag_party = 2131231637;

    public static final int iconography_bag_phone = 2131231638;

    public static final int iconography_bag_running = 2131231639;

    public static final int iconography_bag_super = 2131231640;

    public static final int iconography_bag_unhappy = 2131231641;

    public static final int iconography_basket = 2131231642;

    public static final int iconography_basket_active = 2131231643;

    public static final int iconography_basket_add = 2131231644;

    public static final int iconography_basket_add_disabled = 2131231645;

    public static final int iconography_basket_add_inverse = 2131231646;

    public static final int iconography_basket_inverse = 2131231647;

    public static final int iconography_bug = 2131231648;

    public static final int iconography_bug_active = 2131231649;

    public static final int iconography_calendar = 2131231650;

    public static final int iconography_cash = 2131231651;

    public static final int iconography_chat_bot = 2131231652;

    public static final int iconography_chat_message = 2131231653;

    public static final int iconography_chat_message_active = 2131231654;

    public static final int iconography_cheque = 2131231655;

    public static final int iconography_chevron_down = 2131231656;

    public static final int iconography_chevron_down_active = 2131231657;

    public static final int iconography_chevron_down_inverse = 2131231658;

    public static final int iconography_chevron_left = 2131231659;

    public static final int iconography_chevron_left_active = 2131231660;

    public static final int iconography_chevron_left_inverse = 2131231661;

    public static final int iconography_chevron_right = 2131231662;

    public static final int iconography_chevron_right_active = 2131231663;

    public static final int iconography_chevron_right_inverse = 2131231664;

    public static final int iconography_chevron_split = 2131231665;

    public static final int iconography_chevron_split_active = 2131231666;

    public static final int iconography_chevron_split_inverse = 2131231667;

    public static final int iconography_chevron_up = 2131231668;

    public static final int iconography_chevron_up_active = 2131231669;

    public static final int iconography_chevron_up_inverse = 2131231670;

    public static final int iconography_clock = 2131231671;

    public static final int iconography_clock_active = 2131231672;

    public static final int iconography_close = 2131231673;

    public static final int iconography_close_active = 2131231674;

    public static final int iconography_close_inverse = 2131231675;

    public static final int iconography_close_small = 2131231676;

    public static final int iconography_collection_bag = 2131231677;

    public static final int iconography_collection_bag_16 = 2131231678;

    public static final int iconography_collection_distance_time = 2131231679;

    public static final int iconography_collection_distance_time_inverse = 2131231680;

    public static final int iconography_controls_contracted = 2131231681;

    public static final int iconography_controls_expanded = 2131231682;

    public static final int iconography_conversation = 2131231683;

    public static final int iconography_credit_balance = 2131231684;

    public static final int iconography_crown = 2131231685;

    public static final int iconography_cuisines = 2131231686;

    public static final int iconography_cuisines_active = 2131231687;

    public static final int iconography_delivery = 2131231688;

    public static final int iconography_delivery_16 = 2131231689;

    public static final int iconography_delivery_inverse = 2131231690;

    public static final int iconography_dine_in_cancelled = 2131231691;

    public static final int iconography_dine_in_chef_cutting_veg = 2131231692;

    public static final int iconography_dine_in_chef_orderpad = 2131231693;

    public static final int iconography_discount = 2131231694;

    public static final int iconography_driver = 2131231695;

    public static final int iconography_driver_santa = 2131231696;

    public static final int iconography_driver_santa_inactive = 2131231697;

    public static final int iconography_driver_tracking_promo = 2131231698;

    public static final int iconography_edit = 2131231699;

    public static final int iconography_edit_active = 2131231700;

    public static final int iconography_email = 2131231701;

    public static final int iconography_error = 2131231702;

    public static final int iconography_error_filled_error = 2131231703;

    public static final int iconography_error_inverse = 2131231704;

    public static final int iconography_eta_times = 2131231705;

    public static final int iconography_euro = 2131231706;

    public static final int iconography_favorites = 2131231707;

    public static final int iconography_favourites_inverse = 2131231708;

    public static final int iconography_feedback = 2131231709;

    public static final int iconography_filter = 2131231710;

    public static final int iconography_filter_active = 2131231711;

    public static final int iconography_filter_inverse = 2131231712;

    public static final int iconography_for_you = 2131231713;

    public static final int iconography_geolocation_off = 2131231714;

    public static final int iconography_geolocation_on = 2131231715;

    public static final int iconography_gift = 2131231716;

    public static final int iconography_gift_cards_logo = 2131231717;

    public static final int iconography_gift_cards_logo_active = 2131231718;

    public static final int iconography_headset = 2131231719;

    public static final int iconography_home = 2131231720;

    public static final int iconography_info = 2131231721;

    public static final int iconography_info_active = 2131231722;

    public static final int iconography_info_inverse = 2131231723;

    public static final int iconography_key = 2131231730;

    public static final int iconography_loading_message = 2131231731;

    public static final int iconography_logout = 2131231732;

    public static final int iconography_logout_active = 2131231733;

    public static final int iconography_loyalty = 2131231734;

    public static final int iconography_map_directions = 2131231735;

    public static final int iconography_map_pin_cutlery = 2131231736;

    public static final int iconography_map_pin_cutlery_inverse = 2131231737;

    public static final int iconography_map_pin_inverse = 2131231738;

    public static final int iconography_map_pins = 2131231739;

    public static final int iconography_menu = 2131231740;

    public static final int iconography_mic = 2131231741;

    public static final int iconography_mic_active = 2131231742;

    public static final int iconography_minus = 2131231743;

    public static final int iconography_more = 2131231744;

    public static final int iconography_navigation_menu = 2131231745;

    public static final int iconography_navigation_menu_inverse = 2131231746;

    public static final int iconography_navigation_up = 2131231747;

    public static final int iconography_navigation_up_active = 2131231748;

    public static final int iconography_navigation_up_inverse = 2131231749;

    public static final int iconography_notes = 2131231750;

    public static final int iconography_notification = 2131231751;

    public static final int iconography_notification_active = 2131231752;

    public static final int iconography_nuts_allergy = 2131231753;

    public static final int iconography_offer = 2131231754;

    public static final int iconography_offer_active = 2131231755;

    public static final int iconography_orders = 2131231756;

    public static final int iconography_orders_active = 2131231757;

    public static final int iconography_padlock = 2131231758;

    public static final int iconography_paid_by_account = 2131231759;

    public static final int iconography_paid_by_card_or_voucher = 2131231760;

    public static final int iconography_pay_by_card = 2131231761;

    public static final int iconography_pay_by_cash = 2131231762;

    public static final int iconography_payment_type = 2131231763;

    public static final int iconography_paypal = 2131231764;

    public static final int iconography_paypal_square = 2131231765;

    public static final int iconography_percentage = 2131231766;

    public static final int iconography_phone = 2131231767;

    public static final int iconography_photo = 2131231768;

    public static final int iconography_pie_error_filled_error = 2131231769;

    public static final int iconography_pin = 2131231770;

    public static final int iconography_pin_active = 2131231771;

    public static final int iconography_plus = 2131231772;

    public static final int iconography_price_promise = 2131231773;

    public static final int iconography_profile = 2131231774;

    public static final int iconography_profile_active = 2131231775;

    public static final int iconography_profile_encircled = 2131231776;

    public static final int iconography_question = 2131231777;

    public static final int iconography_question_filled = 2131231778;

    public static final int iconography_question_filled_active = 2131231779;

    public static final int iconography_rating_angry = 2131231780;

    public static final int iconography_rating_happy = 2131231781;

    public static final int iconography_rating_love = 2131231782;

    public static final int iconography_rating_neutral = 2131231783;

    public static final int iconography_rating_unhappy = 2131231784;

    public static final int iconography_receipt = 2131231785;

    public static final int iconography_recommends = 2131231786;

    public static final int iconography_refresh = 2131231787;

    public static final int iconography_refresh_active = 2131231788;

    public static final int iconography_registered = 2131231789;

    public static final int iconography_restaurant = 2131231790;

    public static final int iconography_reviews = 2131231791;

    public static final int iconography_reviews_active = 2131231792;

    public static final int iconography_ribbon_thumbsup = 2131231793;

    public static final int iconography_robot = 2131231794;

    public static final int iconography_search = 2131231795;

    public static final int iconography_search_active = 2131231796;

    public static final int iconography_search_inverse = 2131231797;

    public static final int iconography_send = 2131231798;

    public static final int iconography_settings = 2131231799;

    public static final int iconography_settings_active = 2131231800;

    public static final int iconography_share = 2131231801;

    public static final int iconography_sm_facebook = 2131231802;

    public static final int iconography_sm_google_plus = 2131231803;

    public static final int iconography_sm_instagram = 2131231804;

    public static final int iconography_sm_linkedin = 2131231805;

    public static final int iconography_sm_pinterest = 2131231806;

    public static final int iconography_sm_push_bullet = 2131231807;

    public static final int iconography_sm_reddit = 2131231808;

    public static final int iconography_sm_rss = 2131231809;

    public static final int iconography_sm_twitter = 2131231810;

    public static final int iconography_sm_vimeo = 2131231811;

    public static final int iconography_sm_whatsapp = 2131231812;

    public static final int iconography_sm_youtube = 2131231813;

    public static final int iconography_sort = 2131231814;

    public static final int iconography_sort_active = 2131231815;

    public static final int iconography_spicy = 2131231816;

    public static final int iconography_spicy_inverse = 2131231817;

    public static final int iconography_star_empty = 2131231818;

    public static final int iconography_star_filled = 2131231819;

    public static final int iconography_star_halffilled = 2131231820;

    public static final int iconography_terms_and_conditions = 2131231821;

    public static final int iconography_tick = 2131231822;

    public static final int iconography_tick_active = 2131231823;

    public static final int iconography_tick_inverse = 2131231824;

    public static final int iconography_tick_success = 2131231825;

    public static final int iconography_tick_success_cuisine_filter = 2131231826;

    public static final int iconography_tick_success_glaze = 2131231827;

    public static final int iconography_tick_success_payment = 2131231828;

    public static final int iconography_tip = 2131231829;

    public static final int iconography_titre = 2131231830;

    public static final int iconography_tracking = 2131231831;

    public static final int iconography_trash = 2131231832;

    public static final int iconography_trash_active = 2131231833;

    public static final int iconography_vegetarian = 2131231834;

    public static final int iconography_view_grid = 2131231835;

    public static final int iconography_view_list = 2131231836;

    public static final int iconography_visibility_off = 2131231837;

    public static final int iconography_visibility_on = 2131231838;

    public static final int iconography_voucher = 2131231839;

    public static final int iconography_wifi = 2131231840;

    public static final int list_item_primary_dark_selector = 2131231855;

    public static final int list_item_primary_selector = 2131231856;

    public static final int list_item_refine_selector = 2131231857;

    public static final int list_item_standard = 2131231858;

    public static final int list_selector = 2131231859;

    public static final int list_selector_disabled = 2131231860;

    public static final int list_selector_focused = 2131231861;

    public static final int logo_just_eat = 2131231865;

    public static final int logo_menulog = 2131231866;

    public static final int offer_tag = 2131231912;

    public static final int offers_doodle = 2131231914;

    public static final int offers_doodle_sushi = 2131231915;

    public static final int offers_stamps_doodle = 2131231917;

    public static final int offers_stamps_empty_illustration = 2131231918;

    public static final int offers_stamps_login_illustration = 2131231919;

    public static final int offers_stamps_login_illustration_10 = 2131231920;

    public static final int offers_stamps_no_cards_illustration = 2131231921;

    public static final int order_history_illustration = 2131231926;

    public static final int paypal_button_background = 2131231946;

    public static final int paypal_button_text_color = 2131231947;

    public static final int pie_edit_text_background = 2131231948;

    public static final int pie_edit_text_background_active = 2131231949;

    public static final int pie_edit_text_background_error = 2131231950;

    public static final int pie_edit_text_background_normal = 2131231951;

    public static final int preference_list_divider_material_custom = 2131231957;

    public static final int product_header = 2131231958;

    public static final int product_header_top = 2131231959;

    public static final int product_item = 2131231960;

    public static final int product_item_compact = 2131231961;

    public static final int product_item_footer = 2131231962;

    public static final int product_item_top = 2131231963;

    public static final int progress_medium_material = 2131231964;

    public static final int radio_button = 2131231965;

    public static final int radio_button_active = 2131231966;

    public static final int radio_button_bg_grey_divider = 2131231967;

    public static final int radio_button_inactive = 2131231968;

    public static final int ratingbar = 2131231969;

    public static final int ratingbar_large = 2131231970;

    public static final int ratingbar_medium = 2131231971;

    public static final int rectangle_for_background_tinting = 2131231973;

    public static final int restaurant_illustration = 2131231984;

    public static final int restaurant_image_placeholder_pattern = 2131231985;

    public static final int restaurant_image_round_outline = 2131231986;

    public static final int restaurant_tag_round_grey_bg = 2131231990;

    public static final int rounded_rectangle_for_background_tinting = 2131231993;

    public static final int selectable_item = 2131231994;

    public static final int shaded_background_top_to_bottom = 2131231996;

    public static final int shadow_top_bottom = 2131231997;

    public static final int share_illustration = 2131231998;

    public static final int slide_pane_shadow = 2131231999;

    public static final int subheader = 2131232005;

    public static final int vector_drawable_progress_bar_medium = 2131232066;

    private drawable() {}
  }

  public static final class font {
    public static final int just_eat_basis_bold = 2131296262;

    public static final int just_eat_basis_regular = 2131296263;

    private font() {}
  }

  public static final class id_2 {
    public static final int mask = 2131363549;

    public static final int start_collapsed = 2131364280;

    public static final int start_expanded = 2131364281;

    private id_2() {}
  }

  public static final class integer {
    public static final int fragment_transition_time = 2131427350;

    public static final int max_number_of_homepage_cards = 2131427362;

    public static final int rating_bar_num_stars = 2131427375;

    public static final int selectable_rating_bar_step_size = 2131427385;

    private integer() {}
  }

  public static final class layout {
    public static final int preference_category_divider = 2131559031;

    public static final int preference_category_material_fixed = 2131559033;

    private layout() {}
  }

  public static final class mipmap {
    public static final int ic_launcher_je = 2131689472;

    public static final int ic_launcher_menulog = 2131689473;

    public static final int ic_launcher_round = 2131689474;

    private mipmap() {}
  }

  public static final class raw {
    public static final int pulsating_animation = 2131886093;

    private raw() {}
  }

  public static final class string {
    public static final int label_loading = 2131952853;

    private string() {}
  }

  public static final class style {
    public static final int AutoCompleteTextView = 2132017162;

    public static final int Button = 2132017575;

    public static final int Button_Facebook = 2132017576;

    public static final int Button_PayPal = 2132017579;

    public static final int Button_Primary = 2132017580;

    public static final int Button_SearchAddress = 2132017581;

    public static final int Button_Secondary = 2132017582;

    public static final int Button_Secondary_OnWhite = 2132017583;

    public static final int Button_Secondary_Small = 2132017584;

    public static final int Button_Tertiary = 2132017585;

    public static final int Button_Tertiary_Default = 2132017586;

    public static final int Button_Tertiary_Help = 2132017587;

    public static final int Button_Tertiary_Small = 2132017588;

    public static final int Button_Tertiary_Small_Negative = 2132017589;

    public static final int Dialog = 2132017598;

    public static final int EditText = 2132017601;

    public static final int EditText_Overview = 2132017602;

    public static final int EditText_Search = 2132017603;

    public static final int ExpandableView = 2132017605;

    public static final int FrameworkRoot_Theme = 2132017606;

    public static final int FrameworkRoot_Widget = 2132017607;

    public static final int HomeBottomDialogStyle = 2132017608;

    public static final int HomeBottomSheetDialogTheme = 2132017609;

    public static final int HomeScreen = 2132017610;

    public static final int HomeToolbarTheme = 2132017611;

    public static final int InfoMessage = 2132017623;

    public static final int JECardView = 2132017677;

    public static final int JECardView_CarouselCard = 2132017678;

    public static final int JECardView_Clickable = 2132017679;

    public static final int JECardView_Search = 2132017680;

    public static final int JELegalPreferences = 2132017681;

    public static final int JEPReferences_Divider = 2132017682;

    public static final int JEPreferences = 2132017683;

    public static final int RenvaLio_ActionMode = 2132017686;

    public static final int ListItem = 2132017688;

    public static final int MenuCardView = 2132017699;

    public static final int MenuCardView_SingleColumn = 2132017700;

    public static final int NavigationDrawer = 2132017715;

    public static final int NavigationDrawer_Divider = 2132017716;

    public static final int NavigationDrawer_NavItem = 2132017717;

    public static final int PieEditText = 2132017719;

    public static final int PieEditTextError = 2132017720;

    public static final int PreferenceFragment_Material = 2132017761;

    public static final int PreferenceFragment_Material_Legal = 2132017762;

    public static final int Preference_Category_Divider = 2132017737;

    public static final int Preference_Category_Material = 2132017738;

    public static final int ProgressBar = 2132017769;

    public static final int ProgressBar_Inverse = 2132017770;

    public static final int ProgressBar_Small = 2132017771;

    public static final int ProgressBar_Small_Inverse = 2132017772;

    public static final int RadioButton = 2132017774;

    public static final int RadioButton_Refine = 2132017775;

    public static final int RadioButton_Refine_Cuisine = 2132017776;

    public static final int RadioGroup = 2132017777;

    public static final int RadioGroup_Refine = 2132017778;

    public static final int RatingBar = 2132017779;

    public static final int RatingBar_Medium = 2132017780;

    public static final int RatingBar_Small = 2132017781;

    public static final int SearchViewStyle = 2132017800;

    public static final int SelectableRatingBar = 2132017801;

    public static final int SelectableRatingBar_Large = 2132017802;

    public static final int SerpRefine = 2132017804;

    public static final int SerpRefine_Title = 2132017805;

    public static final int ShimmerStyle = 2132017832;

    public static final int Spinner = 2132017833;

    public static final int SpinnerLabel = 2132017835;

    public static final int Spinner_CheckoutOverview = 2132017834;

    public static final int TabLayout = 2132017836;

    public static final int TabLayoutLegacy = 2132017837;

    public static final int TabWidget = 2132017838;

    public static final int TextAppearance = 2132017855;

    public static final int TextAppearance_Bigger = 2132017905;

    public static final int TextAppearance_Button = 2132017907;

    public static final int TextAppearance_Button_Checkout = 2132017908;

    public static final int TextAppearance_Button_PayPal = 2132017909;

    public static final int TextAppearance_Button_Primary = 2132017910;

    public static final int TextAppearance_Button_Primary_Light = 2132017911;

    public static final int TextAppearance_Button_Secondary = 2132017912;

    public static final int TextAppearance_Button_Secondary_Light = 2132017913;

    public static final int TextAppearance_Button_Secondary_Small = 2132017914;

    public static final int TextAppearance_Button_Tertiary = 2132017915;

    public static final int TextAppearance_Button_Tertiary_Small = 2132017916;

    public static final int TextAppearance_Button_Tertiary_Small_Negative = 2132017917;

    public static final int TextAppearance_ContentTitle = 2132017931;

    public static final int TextAppearance_ContentTitle_Inverse = 2132017932;

    public static final int TextAppearance_ContentTitle_Light = 2132017933;

    public static final int TextAppearance_ContentTitle_Light_Inverse = 2132017934;

    public static final int TextAppearance_EditText = 2132017946;

    public static final int TextAppearance_Error = 2132017947;

    public static final int TextAppearance_Header = 2132017948;

    public static final int TextAppearance_Header_ExtraLarge = 2132017949;

    public static final int TextAppearance_Header_ExtraLarge_Inverse = 2132017950;

    public static final int TextAppearance_Header_Inverse = 2132017951;

    public static final int TextAppearance_Header_Large = 2132017952;

    public static final int TextAppearance_Header_Large_Inverse = 2132017953;

    public static final int TextAppearance_Header_Large_Light = 2132017954;

    public static final int TextAppearance_Header_Large_Light_Inverse = 2132017955;

    public static final int TextAppearance_Header_Large_Light_Promo = 2132017956;

    public static final int TextAppearance_Header_Light = 2132017957;

    public static final int TextAppearance_Header_Light_Inverse = 2132017958;

    public static final int TextAppearance_Header_Toolbar = 2132017959;

    public static final int TextAppearance_Hint = 2132017960;

    public static final int TextAppearance_HomeTitle = 2132017961;

    public static final int TextAppearance_HomeTitle_Inverse = 2132017962;

    public static final int TextAppearance_HomeTitle_Large = 2132017963;

    public static final int TextAppearance_HomeTitle_Large_Inverse = 2132017964;

    public static final int TextAppearance_HomeTitle_Large_Inverse_Bold = 2132017965;

    public static final int TextAppearance_Inverse = 2132017966;

    public static final int TextAppearance_Large = 2132017991;

    public static final int TextAppearance_Large_Error = 2132017992;

    public static final int TextAppearance_Large_Link = 2132017993;

    public static final int TextAppearance_Large_Promo = 2132017994;

    public static final int TextAppearance_Large_Success = 2132017995;

    public static final int TextAppearance_Link = 2132017996;

    public static final int TextAppearance_Medium = 2132018014;

    public static final int TextAppearance_Medium_Error = 2132018015;

    public static final int TextAppearance_Medium_Inverse = 2132018016;

    public static final int TextAppearance_Medium_Link = 2132018017;

    public static final int TextAppearance_Medium_Promo = 2132018018;

    public static final int TextAppearance_Medium_Selected = 2132018019;

    public static final int TextAppearance_Medium_Success = 2132018020;

    public static final int TextAppearance_MenuOfferHeader = 2132018021;

    public static final int TextAppearance_NavigationDrawer = 2132018022;

    public static final int TextAppearance_PageTitle = 2132018024;

    public static final int TextAppearance_PageTitle_Brand = 2132018025;

    public static final int TextAppearance_PageTitle_Brand_Light = 2132018026;

    public static final int TextAppearance_PageTitle_Light = 2132018027;

    public static final int TextAppearance_PageTitle_Light_Basket = 2132018028;

    public static final int TextAppearance_PageTitle_Link = 2132018029;

    public static final int TextAppearance_PostcodeInput = 2132018030;

    public static final int TextAppearance_PostcodeInput_Hint = 2132018031;

    public static final int TextAppearance_Promo = 2132018032;

    public static final int TextAppearance_Secondary = 2132018034;

    public static final int TextAppearance_Small = 2132018035;

    public static final int TextAppearance_Small_Inverse = 2132018036;

    public static final int TextAppearance_Small_Link = 2132018037;

    public static final int TextAppearance_Small_Medium = 2132018038;

    public static final int TextAppearance_Small_Medium_Inverse = 2132018039;

    public static final int TextAppearance_Small_Medium_Link = 2132018040;

    public static final int TextAppearance_StarDescriptor = 2132018041;

    public static final int TextAppearance_Success = 2132018042;

    public static final int TextAppearance_Tab = 2132018043;

    public static final int TextAppearance_Tabs = 2132018044;

    public static final int TextAppearance_TextInputLayoutError = 2132018045;

    public static final int TextAppearance_TextInputLayoutHint = 2132018046;

    public static final int TextInputLayout = 2132018050;

    public static final int Theme = 2132018051;

    public static final int Theme_Dialog_Alert = 2132018080;

    public static final int Theme_DrawerArrowStyle = 2132018081;

    public static final int Theme_RenvaLio = 2132018088;

    public static final int Theme_RenvaLio_Base = 2132018089;

    public static final int Theme_RenvaLio_Dialog = 2132018090;

    public static final int Theme_RenvaLio_Dialog_NoCloseOnTouchOutside = 2132018091;

    public static final int Theme_RenvaLio_FullScreenDialog = 2132018092;

    public static final int Theme_RenvaLio_NoActivityTransition = 2132018094;

    public static final int Theme_RenvaLio_PreferenceScreen = 2132018095;

    public static final int Theme_RenvaLio_PreferenceScreen_Legal = 2132018096;

    public static final int Theme_RenvaLio_Translucent = 2132018097;

    public static final int Theme_RenvaLio_White = 2132018098;

    public static final int Theme_RenvaLio_Widget = 2132018099;

    public static final int Theme_RenvaLio_WithNavDrawer = 2132018100;

    public static final int Theme_Licenses = 2132018101;

    public static final int Theme_Translucent = 2132018152;

    public static final int Theme_WidgetOverlay = 2132018153;

    public static final int Toolbar = 2132018215;

    public static final int ToolbarTheme = 2132018218;

    public static final int ToolbarTheme_GlobalHome = 2132018219;

    public static final int ToolbarTheme_Home = 2132018220;

    public static final int ToolbarTitle = 2132018221;

    public static final int Toolbar_NoLine = 2132018216;

    public static final int activity_transitions = 2132018541;

    private style() {}
  }

  public static final class styleable {
    public static final int BaseTilePanelFragment_compact = 0;

    public static final int BasketActionButton_state_empty = 0;

    public static final int CustomFontAppearance_android_textColor = 0;

    public static final int CustomStateImageButton_state_offline = 0;

    public static final int ExpandableView_collapsedHeight = 0;

    public static final int ExpandableView_expandableBody = 1;

    public static final int ExpandableView_expandableTitle = 2;

    public static final int ExpandableView_fadingEdge = 3;

    public static final int ExpandableView_fadingEdgeColor = 4;

    public static final int ExpandableView_fadingEdgeLength = 5;

    public static final int ExpandableView_showExpandedIfWithinThreshold = 6;

    public static final int ExpandableView_startState = 7;

    public static final int JETheme_basketActionButtonStyle = 0;

    public static final int JETheme_basketCountViewStyle = 1;

    public static final int MaxWidthLinearLayout_viewMaxWidth = 0;

    public static final int ShimmerLayoutTheme_shimmerLayoutStyle = 0;

    public static final int ShimmerLayout_shimmer_angle = 0;

    public static final int ShimmerLayout_shimmer_animation_duration = 1;

    public static final int ShimmerLayout_shimmer_auto_start = 2;

    public static final int ShimmerLayout_shimmer_color = 3;

    public static final int ShimmerLayout_shimmer_gradient_center_color_width = 4;

    public static final int ShimmerLayout_shimmer_mask_width = 5;

    public static final int ShimmerLayout_shimmer_reverse_animation = 6;

    public static final int[] BaseTilePanelFragment = new int[]{2130772246};

    public static final int[] BasketActionButton = new int[]{2130773226};

    public static final int[] CustomFontAppearance = new int[]{16842904};

    public static final int[] CustomStateImageButton = new int[]{2130773229};

    public static final int[] ExpandableView = new int[]{2130772203, 2130772399, 2130772400, 2130772419, 2130772420,
            2130772421, 2130773180, 2130773221};

    public static final int[] JETheme = new int[]{2130772069, 2130772070};

    public static final int[] MaxWidthLinearLayout = new int[]{2130773436};

    public static final int[] ShimmerLayout = new int[]{2130773165, 2130773166, 2130773167, 2130773168, 2130773169,
            2130773170, 2130773171};

    public static final int[] ShimmerLayoutTheme = new int[]{2130773164};

    private styleable() {}
  }
}
