package com.renvalio.home;

public final class R {
    private R() {
    }

    public static final class anim {
        public static final int recent_order_feedback_dialog_content_in = 2130968667;
        public static final int recent_order_feedback_dialog_content_out = 2130968668;
        public static final int recent_order_feedback_dialog_in = 2130968669;
        public static final int recent_order_feedback_dialog_out = 2130968670;
        public static final int slide_down = 2130968675;

        private anim() {
        }
    }

    public static final class color {
        public static final int bullet = 2131099727;

        private color() {
        }
    }

    public static final class dimen {
        public static final int card_recommended_cuisine_height = 2131165348;
        public static final int card_recommended_dish_min_height = 2131165349;
        public static final int card_recommended_dish_width = 2131165350;
        public static final int card_spacing = 2131165351;
        public static final int glaze_hero_image_height = 2131165546;
        public static final int glaze_home_fan_top_padding = 2131165547;
        public static final int glaze_home_header_height = 2131165548;
        public static final int recent_order_feedback_dialog_height = 2131166026;
        public static final int recent_order_feedback_dialog_question_top_margin = 2131166027;
        public static final int recent_order_feedback_dialog_thank_you_content_top_margin = 2131166028;
        public static final int recent_order_feedback_dialog_width = 2131166029;
        public static final int recommended_cuisine_image_height = 2131166031;
        public static final int recommended_cuisine_text_view_height = 2131166032;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int restaurant_logo_border = 2131231989;

        private drawable() {
        }
    }

    public static final class id {
        public static final int appBarLayout = 2131361998;
        public static final int basket_finder_container = 2131362068;
        public static final int bigDeliveryTimeDifferenceButton = 2131362082;
        public static final int cantRememberLabelFirstQuestion = 2131362238;
        public static final int cantRememberLabelSecondQuestion = 2131362239;
        public static final int container_carousel_favourite_restaurants = 2131362493;
        public static final int container_carousel_recommended_dishes = 2131362494;
        public static final int container_carousel_recommended_restaurants = 2131362495;
        public static final int container_favourite_restaurant = 2131362499;
        public static final int container_recommended_cuisine = 2131362515;
        public static final int container_recommended_dish = 2131362516;
        public static final int container_recommended_restaurant = 2131362517;
        public static final int content = 2131362520;
        public static final int crossButton = 2131362556;
        public static final int dialogViewFlipper = 2131362661;
        public static final int drawer_layout = 2131362732;
        public static final int earlyButton = 2131362740;
        public static final int favorite_card = 2131362839;
        public static final int favourite_restaurant_constraint = 2131362840;
        public static final int favourite_restaurant_cuisines = 2131362841;
        public static final int favourite_restaurant_logo = 2131362842;
        public static final int favourite_restaurant_name = 2131362843;
        public static final int favourite_restaurants_carousel = 2131362844;
        public static final int favourite_restaurants_see_more = 2131362845;
        public static final int favourite_restaurants_subtitle = 2131362846;
        public static final int favourite_restaurants_title = 2131362847;
        public static final int firstQuestionLabel = 2131362880;
        public static final int firstStepLabel = 2131362881;
        public static final int guideline = 2131362993;
        public static final int homeCoordinatorContainer = 2131363036;
        public static final int homeHeroImage = 2131363037;
        public static final int home_content = 2131363038;
        public static final int home_promotions_item_background = 2131363052;
        public static final int home_promotions_item_content_card = 2131363053;
        public static final int home_promotions_item_content_container = 2131363054;
        public static final int home_promotions_item_cta_text_view = 2131363055;
        public static final int home_promotions_item_icon_image_view = 2131363056;
        public static final int home_promotions_item_image_view = 2131363057;
        public static final int home_promotions_item_subtitle_text_view = 2131363058;
        public static final int home_promotions_item_title_text_view = 2131363059;
        public static final int home_show_all_restaurants = 2131363060;
        public static final int home_show_all_restaurants_container = 2131363061;
        public static final int lateButton = 2131363438;
        public static final int locate_me = 2131363508;
        public static final int location = 2131363509;
        public static final int mediumDeliveryTimeDifferenceButton = 2131363577;
        public static final int okButton = 2131363745;
        public static final int onTimeButton = 2131363751;
        public static final int orderDate = 2131363760;
        public static final int primaryThankYouLabel = 2131363862;
        public static final int promotionCard1Loading = 2131363881;
        public static final int promotionCard1LoadingStub = 2131363882;
        public static final int promotionCard2Loading = 2131363883;
        public static final int promotionCard2LoadingStub = 2131363884;
        public static final int questionLayoutViewFlipper = 2131363894;
        public static final int recommend_restaurant_click_overlay = 2131363917;
        public static final int recommended_cuisine_image = 2131363918;
        public static final int recommended_cuisine_name = 2131363919;
        public static final int recommended_cuisines_carousel = 2131363920;
        public static final int recommended_cuisines_see_more = 2131363921;
        public static final int recommended_cuisines_title = 2131363922;
        public static final int recommended_dish_details = 2131363923;
        public static final int recommended_dish_image = 2131363924;
        public static final int recommended_dish_name = 2131363925;
        public static final int recommended_dish_restaurant_name = 2131363926;
        public static final int recommended_dishes_carousel = 2131363927;
        public static final int recommended_dishes_subtitle = 2131363928;
        public static final int recommended_dishes_title = 2131363929;
        public static final int recommended_restaurant_background = 2131363930;
        public static final int recommended_restaurant_background_image = 2131363931;
        public static final int recommended_restaurant_constraint = 2131363932;
        public static final int recommended_restaurant_cuisines = 2131363933;
        public static final int recommended_restaurant_focus_property_1 = 2131363934;
        public static final int recommended_restaurant_focus_property_2 = 2131363935;
        public static final int recommended_restaurant_logo = 2131363936;
        public static final int recommended_restaurant_name = 2131363937;
        public static final int recommended_restaurant_primary_deal = 2131363938;
        public static final int recommended_restaurant_rating = 2131363939;
        public static final int recommended_restaurant_rating_and_estimate = 2131363940;
        public static final int recommended_restaurant_ratings_count = 2131363941;
        public static final int recommended_restaurant_sponsored = 2131363942;
        public static final int recommended_restaurant_stamp_card_tag = 2131363943;
        public static final int recommended_restaurants_carousel = 2131363944;
        public static final int recommended_restaurants_see_more = 2131363945;
        public static final int recommended_restaurants_subtitle = 2131363946;
        public static final int recommended_restaurants_title = 2131363947;
        public static final int recommended_restuarant_card = 2131363948;
        public static final int recyclerView = 2131363951;
        public static final int restaurantLogo = 2131363982;
        public static final int restaurantName = 2131363984;
        public static final int restaurantNameAndOrderDate = 2131363985;
        public static final int search_block_container = 2131364081;
        public static final int secondQuestionLabel = 2131364097;
        public static final int secondStepLabel = 2131364098;
        public static final int secondaryThankYouLabel = 2131364100;
        public static final int shimmerViewContainer = 2131364178;
        public static final int smallDeliveryTimeDifferenceButton = 2131364197;
        public static final int splash_animation = 2131364219;
        public static final int status_bar_margin = 2131364291;
        public static final int thankYouImage = 2131364454;
        public static final int toolbar = 2131364485;
        public static final int toolbarLayout = 2131364486;
        public static final int viewFlipper = 2131364661;

        private id() {
        }
    }

    public static final class layout {
        public static final int activity_home_global = 2131558450;
        public static final int carousel_favourite_restaurants = 2131558487;
        public static final int carousel_recommended_cuisine = 2131558492;
        public static final int carousel_recommended_cuisine_loading = 2131558493;
        public static final int carousel_recommended_dish = 2131558494;
        public static final int carousel_recommended_dish_loading = 2131558495;
        public static final int carousel_recommended_restaurant = 2131558496;
        public static final int carousel_recommended_restaurant_loading = 2131558497;
        public static final int flipper_loading = 2131558566;
        public static final int fragment_home = 2131558596;
        public static final int fragment_home_open = 2131558597;
        public static final int fragment_recent_order_feedback_dialog = 2131558616;
        public static final int include_recent_order_feedback_delivery_time = 2131558739;
        public static final int include_recent_order_feedback_first_question = 2131558740;
        public static final int include_recent_order_feedback_second_question = 2131558741;
        public static final int include_recent_order_feedback_thank_you = 2131558742;
        public static final int include_recommended_restaurant_card = 2131558743;
        public static final int include_search_block = 2131558745;
        public static final int include_search_block_fat = 2131558746;
        public static final int item_favourite_restaurant = 2131558818;
        public static final int item_home_promotion_euro2020 = 2131558831;
        public static final int item_recommended_cuisine = 2131558846;
        public static final int item_recommended_cuisine_loading = 2131558847;
        public static final int item_recommended_dish = 2131558848;
        public static final int item_recommended_dish_loading = 2131558849;
        public static final int item_recommended_restaurant = 2131558850;
        public static final int item_recommended_restaurant_card_loading = 2131558851;
        public static final int open_home_search_button = 2131558989;

        private layout() {
        }
    }

    public static final class plurals {
        public static final int order_date_message = 2131820563;

        private plurals() {
        }
    }

    public static final class string {
        public static final int big_delivery_time_difference_button_title = 2131951926;
        public static final int cant_remember_label_title = 2131951981;
        public static final int early_delivery_button_title = 2131952340;
        public static final int first_question_message = 2131952462;
        public static final int first_question_no_customer_name_message = 2131952463;
        public static final int first_step_label_title = 2131952464;
        public static final int home_all_restaurants_fmt = 2131952652;
        public static final int home_rating_bar_average_content_description = 2131952666;
        public static final int home_rating_bar_average_none_content_description = 2131952667;
        public static final int home_screen_label = 2131952668;
        public static final int late_delivery_button_title = 2131952894;
        public static final int medium_delivery_time_difference_button_title = 2131952949;
        public static final int ok_button_title = 2131953198;
        public static final int on_time_delivery_button_title = 2131953199;
        public static final int order_date_today_message = 2131953212;
        public static final int primary_thank_you_message = 2131953608;
        public static final int recommended_cuisine_carousel_title = 2131953627;
        public static final int recommended_restaurant_delivery = 2131953628;
        public static final int recommended_restaurant_delivery_range = 2131953629;
        public static final int recommended_restaurant_free_delivery = 2131953630;
        public static final int recommended_restaurant_new = 2131953631;
        public static final int recommended_restaurant_no_min_order = 2131953632;
        public static final int recommended_restaurant_premier = 2131953633;
        public static final int recommended_restaurant_sponsored = 2131953634;
        public static final int second_question_early_message = 2131953711;
        public static final int second_question_late_message = 2131953712;
        public static final int second_step_label_title = 2131953713;
        public static final int secondary_thank_you_message = 2131953714;
        public static final int small_delivery_time_difference_button_title = 2131953731;

        private string() {
        }
    }

    public static final class style {
        public static final int ValreNiaDialogWindowAnimations = 2132017782;

        private style() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132213769;

        private xml() {
        }
    }
}
