package com.renvalio.offers;

public final class R {
    private R() {
    }

    public static final class array {
        public static final int offers_stamp_page_titles;

        private array() {
        }

        static {
            offers_stamp_page_titles = 2130903046;
        }
    }

    public static final class color {
        public static final int com_braze_content_cards_display_background_color = 2131099797;
        public static final int home_promo_euro2020_background;
        public static final int home_promo_euro2020_background_content;

        private color() {
        }

        static {
            home_promo_euro2020_background = 2131099910;
            home_promo_euro2020_background_content = 2131099911;
        }
    }

    public static final class dimen {
        public static final int anniversary_card_image_max_height = 2131165272;
        public static final int com_braze_content_cards_max_width = 2131165401;
        public static final int for_you_card_image_max_height = 2131165541;
        public static final int for_you_card_image_min_height = 2131165542;
        public static final int home_notification_width = 2131165604;
        public static final int home_promotion1_max_width = 2131165605;
        public static final int home_promotion2_width = 2131165606;
        public static final int offer_card_divider_height = 2131165988;
        public static final int offer_image_header_height = 2131165989;
        public static final int offer_subcard_top_offset = 2131165990;
        public static final int offers_card_image_height = 2131165991;
        public static final int offers_card_view_margin_from_layout_top = 2131165992;
        public static final int offers_icon_size = 2131165993;
        public static final int offers_stamp_header_height = 2131165994;
        public static final int offers_stamp_header_tagline_bottom_offset;
        public static final int post_order_content_card_header_image_height = 2131166011;
        public static final int promo_2_icon = 2131166022;

        private dimen() {
        }

        static {
            offers_stamp_header_tagline_bottom_offset = 2131165995;
        }
    }

    public static final class drawable {
        public static final int bg_home_notification_tile;
        public static final int bg_offer_text = 2131230866;
        public static final int bottom_gradient = 2131230879;
        public static final int euro2020_icon;
        public static final int euro2020_title;
        public static final int ic_empty_state_with_serp_cta;
        public static final int ic_offers = 2131231546;
        public static final int ic_offers_sale = 2131231547;
        public static final int ic_stamp_off;
        public static final int ic_stamp_off_10;
        public static final int ic_stamp_on;
        public static final int ic_stamp_on_10;
        public static final int item_stamps_card_placeholder_circle = 2131231849;
        public static final int item_stamps_card_placeholder_rectangle_with_rounded_corners = 2131231850;
        public static final int item_template_background = 2131231851;
        public static final int item_template_ripple_background = 2131231852;
        public static final int item_template_ripple_mask = 2131231853;
        public static final int stamps_help_bag_sad = 2131232004;

        private drawable() {
        }

        static {
            bg_home_notification_tile = 2131230861;
            euro2020_icon = 2131231052;
            euro2020_title = 2131231053;
            ic_empty_state_with_serp_cta = 2131231478;
            ic_stamp_off = 2131231582;
            ic_stamp_off_10 = 2131231583;
            ic_stamp_on = 2131231584;
            ic_stamp_on_10 = 2131231585;
        }
    }

    public static final class id {
        public static final int TermsAndConditionsLinkTv = 2131361812;
        public static final int appbar_layout;
        public static final int background_image;
        public static final int banner;
        public static final int barrier = 2131362053;
        public static final int body;
        public static final int btn_offers_action = 2131362152;
        public static final int button_1;
        public static final int container_fragments;
        public static final int coordinator_container = 2131362542;
        public static final int coordinator_layout = 2131362543;
        public static final int description;
        public static final int drawer_layout;
        public static final int footer;
        public static final int guideline = 2131362993;
        public static final int home_notification_item_content_card = 2131363039;
        public static final int home_notification_item_content_container = 2131363040;
        public static final int home_notification_item_cta_text_view;
        public static final int home_notification_item_root_view = 2131363042;
        public static final int home_notification_item_subtitle_text_view;
        public static final int home_notification_item_title_text_view;
        public static final int home_promotion2_item_cta_text_view;
        public static final int home_promotion2_item_image_view;
        public static final int home_promotion2_item_subsubtitle_text_view = 2131363047;
        public static final int home_promotion2_item_subtitle_text_view;
        public static final int home_promotion2_item_title_text_view;
        public static final int home_promotion_card_2_background;
        public static final int home_promotions_carousel;
        public static final int home_promotions_item_background;
        public static final int home_promotions_item_content_card = 2131363053;
        public static final int home_promotions_item_content_container;
        public static final int home_promotions_item_cta_text_view;
        public static final int home_promotions_item_icon_image_view;
        public static final int home_promotions_item_image_view;
        public static final int home_promotions_item_subtitle_text_view;
        public static final int home_promotions_item_title_text_view;
        public static final int icon_1;
        public static final int image_1;
        public static final int image_view_header;
        public static final int image_view_logo;
        public static final int image_view_logo_secondary;
        public static final int item_template_ftc_card_stub;
        public static final int item_template_promo_1_card_stub;
        public static final int item_template_promo_2_card_stub;
        public static final int item_template_voucher_card_stub;
        public static final int layout_primary;
        public static final int layout_secondary;
        public static final int line_1;
        public static final int line_2;
        public static final int line_3;
        public static final int line_4;
        public static final int line_5;
        public static final int line_6;
        public static final int main_layout = 2131363539;
        public static final int offers_all_participating_restaurants_button;
        public static final int offers_doodle_image_view;
        public static final int offers_icon = 2131363736;
        public static final int offers_location_container;
        public static final int offers_location_text_view;
        public static final int offers_login_button;
        public static final int offers_no_cards_cta;
        public static final int offers_no_cards_image;
        public static final int offers_no_cards_message = 2131363742;
        public static final int offers_no_cards_title = 2131363743;
        public static final int offers_skeleton_location_view_flipper;
        public static final int order_promotion_card;
        public static final int recommended_restaurant_constraint = 2131363932;
        public static final int scaffold_login_button;
        public static final int scaffold_login_illustration;
        public static final int scaffold_login_title = 2131364055;
        public static final int section_header_background;
        public static final int section_header_logo;
        public static final int section_header_title;
        public static final int separator_1;
        public static final int shimmerViewContainer = 2131364178;
        public static final int stamp_cards_recycler_view = 2131364238;
        public static final int stamps_doodle_image_view;
        public static final int stamps_empty_image = 2131364240;
        public static final int stamps_empty_title = 2131364241;
        public static final int stamps_header_tagline;
        public static final int stamps_help_swipe_refresh;
        public static final int stamps_help_web_view;
        public static final int stamps_item_barrier = 2131364245;
        public static final int stamps_item_icon;
        public static final int stamps_item_placeholder_barrier = 2131364247;
        public static final int stamps_item_placeholder_icon = 2131364248;
        public static final int stamps_item_placeholder_progress_1 = 2131364249;
        public static final int stamps_item_placeholder_progress_2 = 2131364250;
        public static final int stamps_item_placeholder_progress_3 = 2131364251;
        public static final int stamps_item_placeholder_progress_4 = 2131364252;
        public static final int stamps_item_placeholder_progress_5 = 2131364253;
        public static final int stamps_item_placeholder_subtitle = 2131364254;
        public static final int stamps_item_placeholder_title = 2131364255;
        public static final int stamps_item_progress_1;
        public static final int stamps_item_progress_2;
        public static final int stamps_item_progress_3;
        public static final int stamps_item_progress_4;
        public static final int stamps_item_progress_5;
        public static final int stamps_item_progress_group;
        public static final int stamps_item_ready_to_claim_description;
        public static final int stamps_item_ready_to_claim_expiration;
        public static final int stamps_item_subtitle;
        public static final int stamps_item_title;
        public static final int stamps_loading_placeholders;
        public static final int stamps_loading_title = 2131364267;
        public static final int stamps_no_cards_image = 2131364268;
        public static final int stamps_restaurants_section_divider;
        public static final int stamps_restaurants_section_subtitle;
        public static final int stamps_restaurants_section_title;
        public static final int stamps_tab_layout;
        public static final int stamps_view_pager;
        public static final int status_bar_margin = 2131364291;
        public static final int text = 2131364370;
        public static final int text_view_body_cta;
        public static final int text_view_body_cta_secondary;
        public static final int text_view_body_description;
        public static final int text_view_body_description_secondary;
        public static final int text_view_body_title;
        public static final int text_view_body_title_secondary;
        public static final int text_view_header_title;
        public static final int text_view_header_title_secondary;
        public static final int title;
        public static final int toolbar = 2131364485;
        public static final int toolbar_layout;
        public static final int view_background = 2131364667;
        public static final int view_background_secondary = 2131364668;
        public static final int view_bottom_margin = 2131364669;
        public static final int view_bottom_margin_secondary = 2131364670;
        public static final int view_offers_button;
        public static final int voucher_code;

        private id() {
        }

        static {
            appbar_layout = 2131362002;
            background_image = 2131362046;
            banner = 2131362048;
            body = 2131362087;
            button_1 = 2131362169;
            container_fragments = 2131362502;
            description = 2131362651;
            drawer_layout = 2131362732;
            footer = 2131362895;
            home_notification_item_cta_text_view = 2131363041;
            home_notification_item_subtitle_text_view = 2131363043;
            home_notification_item_title_text_view = 2131363044;
            home_promotion2_item_cta_text_view = 2131363045;
            home_promotion2_item_image_view = 2131363046;
            home_promotion2_item_subtitle_text_view = 2131363048;
            home_promotion2_item_title_text_view = 2131363049;
            home_promotion_card_2_background = 2131363050;
            home_promotions_carousel = 2131363051;
            home_promotions_item_background = 2131363052;
            home_promotions_item_content_container = 2131363054;
            home_promotions_item_cta_text_view = 2131363055;
            home_promotions_item_icon_image_view = 2131363056;
            home_promotions_item_image_view = 2131363057;
            home_promotions_item_subtitle_text_view = 2131363058;
            home_promotions_item_title_text_view = 2131363059;
            icon_1 = 2131363135;
            image_1 = 2131363156;
            image_view_header = 2131363164;
            image_view_logo = 2131363165;
            image_view_logo_secondary = 2131363166;
            item_template_ftc_card_stub = 2131363384;
            item_template_promo_1_card_stub = 2131363385;
            item_template_promo_2_card_stub = 2131363386;
            item_template_voucher_card_stub = 2131363387;
            layout_primary = 2131363446;
            layout_secondary = 2131363448;
            line_1 = 2131363472;
            line_2 = 2131363473;
            line_3 = 2131363474;
            line_4 = 2131363475;
            line_5 = 2131363476;
            line_6 = 2131363477;
            offers_all_participating_restaurants_button = 2131363734;
            offers_doodle_image_view = 2131363735;
            offers_location_container = 2131363737;
            offers_location_text_view = 2131363738;
            offers_login_button = 2131363739;
            offers_no_cards_cta = 2131363740;
            offers_no_cards_image = 2131363741;
            offers_skeleton_location_view_flipper = 2131363744;
            order_promotion_card = 2131363782;
            scaffold_login_button = 2131364053;
            scaffold_login_illustration = 2131364054;
            section_header_background = 2131364102;
            section_header_logo = 2131364103;
            section_header_title = 2131364104;
            separator_1 = 2131364128;
            stamps_doodle_image_view = 2131364239;
            stamps_header_tagline = 2131364242;
            stamps_help_swipe_refresh = 2131364243;
            stamps_help_web_view = 2131364244;
            stamps_item_icon = 2131364246;
            stamps_item_progress_1 = 2131364256;
            stamps_item_progress_2 = 2131364257;
            stamps_item_progress_3 = 2131364258;
            stamps_item_progress_4 = 2131364259;
            stamps_item_progress_5 = 2131364260;
            stamps_item_progress_group = 2131364261;
            stamps_item_ready_to_claim_description = 2131364262;
            stamps_item_ready_to_claim_expiration = 2131364263;
            stamps_item_subtitle = 2131364264;
            stamps_item_title = 2131364265;
            stamps_loading_placeholders = 2131364266;
            stamps_restaurants_section_divider = 2131364269;
            stamps_restaurants_section_subtitle = 2131364270;
            stamps_restaurants_section_title = 2131364271;
            stamps_tab_layout = 2131364272;
            stamps_view_pager = 2131364273;
            text_view_body_cta = 2131364424;
            text_view_body_cta_secondary = 2131364425;
            text_view_body_description = 2131364426;
            text_view_body_description_secondary = 2131364427;
            text_view_body_title = 2131364428;
            text_view_body_title_secondary = 2131364429;
            text_view_header_title = 2131364433;
            text_view_header_title_secondary = 2131364434;
            title = 2131364475;
            toolbar_layout = 2131364487;
            view_offers_button = 2131364678;
            voucher_code = 2131364692;
        }
    }

    public static final class integer {
        public static final int offers_scaffold_recyclerview_column_count;

        private integer() {
        }

        static {
            offers_scaffold_recyclerview_column_count = 2131427374;
        }
    }

    public static final class layout {
        public static final int activity_offer_list;
        public static final int activity_offer_list_with_sushi_header;
        public static final int activity_stamp_cards;
        public static final int anniversary_content_card;
        public static final int anniversary_content_card_v2;
        public static final int carousel_promotion_2_loading = 2131558489;
        public static final int carousel_promotions;
        public static final int carousel_promotions_loading = 2131558491;
        public static final int fragment_stamp_cards = 2131558620;
        public static final int fragment_stamp_cards_help;
        public static final int include_offer_intro = 2131558735;
        public static final int include_promotion_card_loading = 2131558738;
        public static final int item_home_notification;
        public static final int item_home_promotion1;
        public static final int item_home_promotion2;
        public static final int item_no_stamp_cards_header;
        public static final int item_offers_banner;
        public static final int item_section_header_card;
        public static final int item_stamp_all_participating_restaurants_card;
        public static final int item_stamp_card;
        public static final int item_stamp_restaurants_section_header;
        public static final int item_stamp_section_header;
        public static final int item_stamps_card_placeholder;
        public static final int item_template;
        public static final int item_template_ftc_card_include = 2131558878;
        public static final int item_template_promo_1_card_include = 2131558879;
        public static final int item_template_promo_2_card_include = 2131558880;
        public static final int item_template_voucher_card_include = 2131558881;
        public static final int offers_empty_view;
        public static final int offers_empty_view_with_serp_cta;
        public static final int offers_loading_view;
        public static final int offers_login_view;
        public static final int offers_section_header_card;
        public static final int post_order_content_card;
        public static final int promotion_content_card_1;
        public static final int promotion_content_card_2;
        public static final int restaurant_ftc_offer_content_card;
        public static final int stamps_empty_view = 2131559069;
        public static final int stamps_help_error_view = 2131559070;
        public static final int stamps_loading_view;
        public static final int stamps_login_view;
        public static final int terms_and_conditions_content_card;
        public static final int terms_and_conditions_content_card_v2;
        public static final int terms_and_conditions_content_card_v3;
        public static final int voucher_content_card;

        private layout() {
        }

        static {
            activity_offer_list = 2131558458;
            activity_offer_list_with_sushi_header = 2131558459;
            activity_stamp_cards = 2131558465;
            anniversary_content_card = 2131558470;
            anniversary_content_card_v2 = 2131558471;
            carousel_promotions = 2131558490;
            fragment_stamp_cards_help = 2131558621;
            item_home_notification = 2131558828;
            item_home_promotion1 = 2131558829;
            item_home_promotion2 = 2131558830;
            item_no_stamp_cards_header = 2131558838;
            item_offers_banner = 2131558840;
            item_section_header_card = 2131558860;
            item_stamp_all_participating_restaurants_card = 2131558872;
            item_stamp_card = 2131558873;
            item_stamp_restaurants_section_header = 2131558874;
            item_stamp_section_header = 2131558875;
            item_stamps_card_placeholder = 2131558876;
            item_template = 2131558877;
            offers_empty_view = 2131558984;
            offers_empty_view_with_serp_cta = 2131558985;
            offers_loading_view = 2131558986;
            offers_login_view = 2131558987;
            offers_section_header_card = 2131558988;
            post_order_content_card = 2131559028;
            promotion_content_card_1 = 2131559047;
            promotion_content_card_2 = 2131559048;
            restaurant_ftc_offer_content_card = 2131559050;
            stamps_loading_view = 2131559071;
            stamps_login_view = 2131559072;
            terms_and_conditions_content_card = 2131559076;
            terms_and_conditions_content_card_v2 = 2131559077;
            terms_and_conditions_content_card_v3 = 2131559078;
            voucher_content_card = 2131559167;
        }
    }

    public static final class plurals {
        public static final int offers_stamp_progress_cd;

        private plurals() {
        }

        static {
            offers_stamp_progress_cd = 2131820558;
        }
    }

    public static final class string {
        public static final int activity_title_offers = 2131951700;
        public static final int copy_offer_action;
        public static final int copy_offer_action_negative;
        public static final int copy_offer_action_ok;
        public static final int copy_offer_desc;
        public static final int copy_offer_title;
        public static final int home_promo_euro2020_cta_button;
        public static final int home_promo_euro2020_cta_button_url;
        public static final int home_promo_euro2020_subtitle;
        public static final int home_promo_euro2020_title;
        public static final int offer_copy_code = 2131953137;
        public static final int offer_find_takeaway = 2131953138;
        public static final int offer_intro_body = 2131953139;
        public static final int offer_intro_header = 2131953140;
        public static final int offer_intro_instructions = 2131953141;
        public static final int offer_intro_terms = 2131953142;
        public static final int offer_location_label;
        public static final int offer_login_signup = 2131953144;
        public static final int offer_no_cards_message = 2131953145;
        public static final int offer_no_cards_title = 2131953146;
        public static final int offer_no_cards_with_serp_cta_button = 2131953147;
        public static final int offer_no_cards_with_serp_cta_message = 2131953148;
        public static final int offer_no_cards_with_serp_cta_title = 2131953149;
        public static final int offer_user_not_logged_in_subtitle = 2131953150;
        public static final int offer_user_not_logged_in_title = 2131953151;
        public static final int offer_voucher_copy_code_label;
        public static final int offers_banner_text = 2131953153;
        public static final int offers_banner_title = 2131953154;
        public static final int offers_banner_view = 2131953155;
        public static final int offers_stamp_cards_activity_tagline = 2131953156;
        public static final int offers_stamp_cards_activity_title = 2131953157;
        public static final int offers_stamp_empty_subtitle = 2131953160;
        public static final int offers_stamp_empty_title = 2131953161;
        public static final int offers_stamp_help_error_description = 2131953162;
        public static final int offers_stamp_help_error_title = 2131953163;
        public static final int offers_stamp_help_page_title;
        public static final int offers_stamp_in_progress;
        public static final int offers_stamp_login_button = 2131953166;
        public static final int offers_stamp_login_terms = 2131953167;
        public static final int offers_stamp_login_title = 2131953168;
        public static final int offers_stamp_main_page_title = 2131953169;
        public static final int offers_stamp_no_cards_body = 2131953170;
        public static final int offers_stamp_no_cards_title = 2131953171;
        public static final int offers_stamp_participating_restaurants_subtitle_fmt;
        public static final int offers_stamp_participating_restaurants_title;
        public static final int offers_stamp_ready_to_claim;
        public static final int offers_stamp_ready_to_claim_expiration_fmt;
        public static final int offers_stamp_up_button_cd;
        public static final int title_activity_terms_conditions = 2131953786;

        private string() {
        }

        static {
            copy_offer_action = 2131952176;
            copy_offer_action_negative = 2131952177;
            copy_offer_action_ok = 2131952178;
            copy_offer_desc = 2131952179;
            copy_offer_title = 2131952180;
            home_promo_euro2020_cta_button = 2131952662;
            home_promo_euro2020_cta_button_url = 2131952663;
            home_promo_euro2020_subtitle = 2131952664;
            home_promo_euro2020_title = 2131952665;
            offer_location_label = 2131953143;
            offer_voucher_copy_code_label = 2131953152;
            offers_stamp_help_page_title = 2131953164;
            offers_stamp_in_progress = 2131953165;
            offers_stamp_participating_restaurants_subtitle_fmt = 2131953172;
            offers_stamp_participating_restaurants_title = 2131953173;
            offers_stamp_ready_to_claim = 2131953174;
            offers_stamp_ready_to_claim_expiration_fmt = 2131953175;
            offers_stamp_up_button_cd = 2131953176;
        }
    }
}
