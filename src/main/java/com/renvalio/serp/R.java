package com.renvalio.serp;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int carousel_cuisine_item_animation = 2130968611;
        public static final int carousel_initial_animation = 2130968612;
        public static final int dish_suggestions_enter_animation = 2130968619;
        public static final int dish_suggestions_exit_animation = 2130968620;
        public static final int filters_screen_enter_animation = 2130968622;
        public static final int filters_screen_exit_animation = 2130968623;
        public static final int restaurant_list_enter_animation = 2130968673;
        public static final int restaurant_list_exit_animation = 2130968674;

        private anim() {
        }
    }

    public static final class array {
        public static final int cuisineImagePlaceholders = 2130903040;
        public static final int cuisine_placeholders = 2130903041;

        private array() {
        }
    }

    public static final class color {
        public static final int background_global_filters = 2131099683;
        public static final int background_serp_toolbar = 2131099688;
        public static final int card_offer_background = 2131099762;
        public static final int item_cuisine_filter_main = 2131100052;
        public static final int item_cuisine_filter_ripple_background = 2131100053;
        public static final int item_cuisine_filter_ripple_border = 2131100054;
        public static final int item_cuisine_filter_ripple_mask = 2131100055;
        public static final int item_refine_filter_text = 2131100056;

        private color() {
        }
    }

    public static final class dimen {
        public static final int collapsing_toolbar_height = 2131165380;
        public static final int collapsing_toolbar_with_dish_search_height = 2131165381;
        public static final int cuisine_filter_tile_height = 2131165445;
        public static final int cuisine_filter_tile_width = 2131165446;
        public static final int filters_panel_width = 2131165538;
        public static final int restaurant_card_horizontal_padding = 2131166033;
        public static final int view_restaurants_button_width = 2131166236;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int card_foreground_dark = 2131230949;
        public static final int dish_search_background = 2131231033;
        public static final int header_with_rounded_top_corners = 2131231081;
        public static final int item_cheeky_tuesday_banner_background = 2131231841;
        public static final int item_cuisine_filter_background = 2131231842;
        public static final int item_cuisine_filter_background_glaze = 2131231843;
        public static final int item_cuisine_filter_ripple_background = 2131231844;
        public static final int item_cuisine_filter_ripple_background_glaze = 2131231845;
        public static final int item_cuisine_filter_ripple_mask = 2131231846;
        public static final int item_cuisine_filter_ripple_mask_glaze = 2131231847;
        public static final int item_dish_divider = 2131231848;
        public static final int offers_info_background = 2131231916;
        public static final int restaurant_info_panel_background = 2131231988;

        private drawable() {
        }
    }

    public static final class id {
        public static final int app_bar_layout = 2131361999;
        public static final int banner_cta = 2131362050;
        public static final int banner_image = 2131362051;
        public static final int banner_title = 2131362052;
        public static final int basedOnYourSearchDishName = 2131362056;
        public static final int basedOnYourSearchDishPrice = 2131362057;
        public static final int basedOnYourSearchLabel = 2131362058;
        public static final int basket_finder_button = 2131362067;
        public static final int basket_finder_container = 2131362068;
        public static final int button_active_basket_finder_clear_basket = 2131362170;
        public static final int button_active_basket_finder_return_to_menu = 2131362171;
        public static final int collapsing_toolbar = 2131362348;
        public static final int cuisineImage = 2131362562;
        public static final int cuisineImageGroup = 2131362563;
        public static final int cuisineImageShimmerLayout = 2131362564;
        public static final int cuisine_filter = 2131362565;
        public static final int cuisine_filter_layout = 2131362566;
        public static final int cuisine_filter_tick_image = 2131362567;
        public static final int cuisine_header = 2131362568;
        public static final int cuisines = 2131362569;
        public static final int cuisinesAndDeliveryCollectionLabelBarrier = 2131362570;
        public static final int cuisines_carousel = 2131362574;
        public static final int deliveryCollectionLabel = 2131362636;
        public static final int dishConstraintLayout = 2131362674;
        public static final int dishName = 2131362678;
        public static final int dishPrice = 2131362679;
        public static final int cyleRexActionMessage = 2131362681;
        public static final int cyleRexCarousel = 2131362682;
        public static final int cyleRexErrorPrimaryMessage = 2131362683;
        public static final int cyleRexErrorSecondaryMessage = 2131362684;
        public static final int cyleRexInfoBottomMargin = 2131362685;
        public static final int cyleRexPanel = 2131362686;
        public static final int dish_search_empty_or_error = 2131362695;
        public static final int dish_search_hint = 2131362696;
        public static final int dish_search_icon = 2131362697;
        public static final int dish_search_view = 2131362698;
        public static final int dish_suggestions_list = 2131362699;
        public static final int dishesBarrier = 2131362702;
        public static final int dishesStackBarrier = 2131362703;
        public static final int dishesStackSpace = 2131362704;
        public static final int distanceEtaAndRatingsInfoTopMarginBarrier = 2131362709;
        public static final int distanceLabel = 2131362710;
        public static final int errorImage = 2131362790;
        public static final int etaLabel = 2131362821;
        public static final int filters_layout = 2131362876;
        public static final int globalFilterCollection = 2131362945;
        public static final int globalFilterCollectionLabel = 2131362946;
        public static final int globalFilterCollectionTickImage = 2131362947;
        public static final int globalFilterDelivery = 2131362948;
        public static final int globalFilterDeliveryLabel = 2131362949;
        public static final int globalFilterDeliveryMenuLog = 2131362950;
        public static final int globalFilterDeliveryMenuLogLabel = 2131362951;
        public static final int globalFilterDeliveryMenuLogTickImage = 2131362952;
        public static final int globalFilterDeliveryRestaurant = 2131362953;
        public static final int globalFilterDeliveryRestaurantLabel = 2131362954;
        public static final int globalFilterDeliveryRestaurantTickImage = 2131362955;
        public static final int globalFilterDeliveryTickImage = 2131362956;
        public static final int globalFilterFivePlusStars = 2131362957;
        public static final int globalFilterFivePlusStarsLabel = 2131362958;
        public static final int globalFilterFivePlusStarsLabelTickImage = 2131362959;
        public static final int globalFilterFreeDelivery = 2131362960;
        public static final int globalFilterFreeDeliveryLabel = 2131362961;
        public static final int globalFilterFreeDeliveryTickImage = 2131362962;
        public static final int globalFilterGoodHygieneRestaurant = 2131362963;
        public static final int globalFilterGoodHygieneRestaurantLabel = 2131362964;
        public static final int globalFilterGoodHygieneRestaurantTickImage = 2131362965;
        public static final int globalFilterNewRestaurant = 2131362966;
        public static final int globalFilterNewRestaurantLabel = 2131362967;
        public static final int globalFilterNewRestaurantTickImage = 2131362968;
        public static final int globalFilterOpenNow = 2131362969;
        public static final int globalFilterOpenNowLabel = 2131362970;
        public static final int globalFilterOpenNowTickImage = 2131362971;
        public static final int globalFilterWithDiscounts = 2131362972;
        public static final int globalFilterWithDiscountsLabel = 2131362973;
        public static final int globalFilterWithDiscountsTickImage = 2131362974;
        public static final int global_filters_layout = 2131362975;
        public static final int header = 2131362999;
        public static final int imageview_active_basket_finder_restaurant_logo = 2131363168;
        public static final int include_refine_global_filters = 2131363176;
        public static final int isNew = 2131363368;
        public static final int legendBarrier = 2131363458;
        public static final int localLegend = 2131363503;
        public static final int localLegendAndIsNewBarrier = 2131363504;
        public static final int menu_apply_filters = 2131363582;
        public static final int menu_filter_by_name = 2131363586;
        public static final int menu_refine = 2131363587;
        public static final int menu_serp_group_base = 2131363591;
        public static final int menu_serp_group_refine = 2131363592;
        public static final int menu_sort = 2131363593;
        public static final int menu_sort_submenu_best_match = 2131363594;
        public static final int menu_sort_submenu_delivery_fee = 2131363595;
        public static final int menu_sort_submenu_distance = 2131363596;
        public static final int menu_sort_submenu_min_order = 2131363597;
        public static final int menu_sort_submenu_rating = 2131363598;
        public static final int name = 2131363656;
        public static final int offers = 2131363718;
        public static final int rating = 2131363902;
        public static final int ratingsInfoTopMargin = 2131363908;
        public static final int ratingsNumber = 2131363909;
        public static final int recycler_serp = 2131363954;
        public static final int restaurantConstraintLayout = 2131363977;
        public static final int restaurantInfoBottomMargin = 2131363979;
        public static final int restaurantInfoPanel = 2131363981;
        public static final int restaurantLogoImage = 2131363983;
        public static final int restaurantPlaceholderLayout = 2131363991;
        public static final int scrollViewContent = 2131364064;
        public static final int scrollViewSelector = 2131364065;
        public static final int sectionHeaderMessage = 2131364101;
        public static final int seeMoreCard = 2131364106;
        public static final int see_all_results_footer = 2131364107;
        public static final int serpGlobalFiltersSection = 2131364130;
        public static final int serp_empty_or_error = 2131364131;
        public static final int serp_empty_or_error_button = 2131364132;
        public static final int serp_empty_or_error_image = 2131364133;
        public static final int serp_empty_or_error_text = 2131364134;
        public static final int serp_main = 2131364135;
        public static final int serp_refine = 2131364136;
        public static final int serp_refine_container = 2131364137;
        public static final int serp_refine_divider = 2131364138;
        public static final int serp_refine_list_cuisines = 2131364139;
        public static final int serp_refine_result_list_divider = 2131364140;
        public static final int serp_refine_view_restaurants_button = 2131364141;
        public static final int serp_refine_view_restaurants_frame_layout = 2131364142;
        public static final int serp_refine_view_restaurants_layout = 2131364143;
        public static final int serp_result_list_container = 2131364144;
        public static final int sponsored = 2131364222;
        public static final int telleNiaTag = 2131364237;
        public static final int suggestionCategory = 2131364323;
        public static final int suggestionDivider = 2131364324;
        public static final int suggestionLayout = 2131364325;
        public static final int suggestionName = 2131364327;
        public static final int swipe_container = 2131364344;
        public static final int tags = 2131364360;
        public static final int tagsEndGuideline = 2131364361;
        public static final int textview_active_basket_finder_order_summary = 2131364443;
        public static final int textview_active_basket_finder_restaurant_name = 2131364444;
        public static final int toolbar = 2131364485;
        public static final int top_cuisine_card = 2131364497;
        public static final int top_cuisine_horizontal_middle_guideline = 2131364498;
        public static final int top_cuisine_image = 2131364499;
        public static final int top_cuisine_item = 2131364500;
        public static final int top_cuisine_name = 2131364501;
        public static final int top_cuisine_parent_container = 2131364502;
        public static final int top_cuisine_selected_background = 2131364503;
        public static final int top_cuisine_tick_image = 2131364504;
        public static final int view_active_basket_finder_background = 2131364665;
        public static final int view_active_basket_finder_header = 2131364666;
        public static final int youMayAlsoLikeDishName = 2131364721;
        public static final int youMayAlsoLikeDishPrice = 2131364722;
        public static final int youMayAlsoLikeLabel = 2131364723;

        private id() {
        }
    }

    public static final class integer {
        public static final int restaurant_list_column_count = 2131427376;
        public static final int top_cuisine_item_flex_basis_percent = 2131427388;

        private integer() {
        }
    }

    public static final class layout {
        public static final int activity_serp = 2131558463;
        public static final int fragment_active_basket_finder = 2131558567;
        public static final int fragment_dish_search_suggestions = 2131558581;
        public static final int fragment_global_filters = 2131558588;
        public static final int fragment_search_result_list = 2131558617;
        public static final int fragment_serp_refine = 2131558618;
        public static final int include_dish_search_empty_or_error = 2131558722;
        public static final int include_dish_search_view = 2131558723;
        public static final int include_filters = 2131558726;
        public static final int include_je_toolbar_serp = 2131558730;
        public static final int include_refine_global_filters = 2131558744;
        public static final int item_cheeky_tuesday_banner = 2131558803;
        public static final int item_cuisine_filter = 2131558807;
        public static final int item_cuisines_card_contents_selected = 2131558808;
        public static final int item_cuisines_card_contents_unselected = 2131558809;
        public static final int item_cuisines_carousel = 2131558810;
        public static final int item_cuisines_carousel_see_more = 2131558811;
        public static final int item_dish = 2131558813;
        public static final int item_dish_search_suggestion = 2131558814;
        public static final int item_filters = 2131558820;
        public static final int item_header = 2131558827;
        public static final int item_restaurant_card = 2131558852;
        public static final int item_restaurant_card_placeholder = 2131558853;
        public static final int item_section_header = 2131558859;
        public static final int item_top_cuisine_filter = 2131558882;

        private layout() {
        }
    }

    public static final class menu {
        public static final int menu_serp = 2131623949;

        private menu() {
        }
    }

    public static final class plurals {
        public static final int active_basket_finder_summary = 2131820545;
        public static final int clear_filters_link = 2131820546;
        public static final int open_restaurants_header_cheeky_tuesday = 2131820559;
        public static final int open_restaurants_header_multiple_filters = 2131820560;
        public static final int open_restaurants_header_no_filters = 2131820561;
        public static final int open_restaurants_header_single_filter = 2131820562;
        public static final int preorder_restaurants_header = 2131820565;
        public static final int refine_screen_view_restaurants_button_title = 2131820566;

        private plurals() {
        }
    }

    public static final class string {
        public static final int active_basket_finder_clear_basket = 2131951696;
        public static final int active_basket_finder_return_to_menu = 2131951697;
        public static final int active_basket_finder_toast_basket_cleared = 2131951698;
        public static final int allergen_search_not_supported_label = 2131951749;
        public static final int allergen_search_suggestion_label = 2131951750;
        public static final int app_name = 2131951770;
        public static final int based_on_your_search_label = 2131951886;
        public static final int button_search_again_label = 2131951966;
        public static final int cd_local_legends = 2131951986;
        public static final int cd_restaurant_illustration = 2131951988;
        public static final int cd_restaurant_item_logo = 2131951989;
        public static final int cheeky_tuesday_banner_cta = 2131952079;
        public static final int cheeky_tuesday_banner_text = 2131952080;
        public static final int cuisine_suggestion_category = 2131952186;
        public static final int dish_search_icon_cd = 2131952334;
        public static final int dish_suggestion_category = 2131952335;
        public static final int error_connection_message = 2131952367;
        public static final int error_server_message = 2131952392;
        public static final int error_unknown_message = 2131952396;
        public static final int network_error_for_dish_search_label = 2131953081;
        public static final int network_error_suggestion_label = 2131953082;
        public static final int no_restaurants_found_label = 2131953098;
        public static final int no_results_for_dish_search_label = 2131953099;
        public static final int refine_collection = 2131953641;
        public static final int refine_cuisine_item_name_all = 2131953642;
        public static final int refine_delivery = 2131953643;
        public static final int refine_filter_collection = 2131953644;
        public static final int refine_filter_delivery = 2131953645;
        public static final int refine_filter_delivery_menulog = 2131953646;
        public static final int refine_filter_delivery_restaurant = 2131953647;
        public static final int refine_filter_five_plus_stars = 2131953648;
        public static final int refine_filter_free_delivery = 2131953649;
        public static final int refine_filter_global_filters_section_title = 2131953650;
        public static final int refine_filter_good_hygiene_restaurant = 2131953651;
        public static final int refine_filter_new_restaurant = 2131953652;
        public static final int refine_filter_open_now = 2131953653;
        public static final int refine_filter_with_discounts = 2131953654;
        public static final int refine_screen_others_cuisines_header = 2131953655;
        public static final int refine_screen_popular_cuisines_header = 2131953656;
        public static final int refine_screen_title = 2131953657;
        public static final int regex_postcode_district = 2131953660;
        public static final int regex_postcode_outcode = 2131953665;
        public static final int restaurant_card_collect_now = 2131953672;
        public static final int restaurant_card_collect_preorder = 2131953673;
        public static final int restaurant_card_delivery_details = 2131953674;
        public static final int restaurant_card_delivery_details_delivery_free = 2131953675;
        public static final int restaurant_card_delivery_details_delivery_free_no_min_order = 2131953676;
        public static final int restaurant_card_delivery_details_delivery_from = 2131953677;
        public static final int restaurant_card_delivery_details_delivery_from_free = 2131953678;
        public static final int restaurant_card_delivery_details_delivery_from_free_no_min_order = 2131953679;
        public static final int restaurant_card_delivery_details_delivery_from_no_min_order = 2131953680;
        public static final int restaurant_card_delivery_details_no_min_order = 2131953681;
        public static final int restaurant_card_eta_approximate = 2131953682;
        public static final int restaurant_card_eta_range = 2131953683;
        public static final int restaurant_card_preorder_details = 2131953684;
        public static final int restaurant_card_sponsored = 2131953685;
        public static final int restaurant_new_label = 2131953689;
        public static final int restaurant_suggestion_category = 2131953695;
        public static final int restaurant_your_review = 2131953699;
        public static final int searchview_hint = 2131953709;
        public static final int searchview_hint_dish_search = 2131953710;
        public static final int serp_carousel_see_more_tile_cd = 2131953715;
        public static final int serp_carousel_see_more_tile_title = 2131953716;
        public static final int serp_screen_label = 2131953717;
        public static final int suggestion_list_footer_message = 2131953751;
        public static final int title_menu_filter_by_name = 2131953809;
        public static final int title_menu_refine = 2131953810;
        public static final int title_menu_reset = 2131953811;
        public static final int title_menu_sort = 2131953812;
        public static final int title_menu_sort_best_match = 2131953813;
        public static final int title_menu_sort_delivery_fee = 2131953814;
        public static final int title_menu_sort_distance = 2131953815;
        public static final int title_menu_sort_minimum_order = 2131953816;
        public static final int title_menu_sort_rating = 2131953818;
        public static final int top_cuisine_element_cd = 2131953841;
        public static final int top_cuisine_tick_image_cd = 2131953842;
        public static final int view_all_results_label = 2131953932;
        public static final int you_may_also_like_label = 2131953936;

        private string() {
        }
    }

    public static final class style {
        public static final int SerpCardView = 2132017803;
        public static final int SerpToolbarTheme = 2132017806;
        public static final int Toolbar_Serp = 2132018217;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132213769;

        private xml() {
        }
    }
}
