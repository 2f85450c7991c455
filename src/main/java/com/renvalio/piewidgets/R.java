package com.renvalio.piewidgets;

public final class R {

    private R() {
    }

    public static final class animator {

        private animator() {
        }

        public static final int anim_jet_search_vector_arrow_bottom = 2130837504;
        public static final int anim_jet_search_vector_arrow_top = 2130837505;
        public static final int anim_jet_search_vector_magnifier_glass_btm_out = 2130837506;
        public static final int anim_jet_search_vector_magnifier_glass_handle = 2130837507;
        public static final int anim_jet_search_vector_magnifier_glass_top_out = 2130837508;
        public static final int anim_jet_search_vector_magnifier_group = 2130837509;

    }

    public static final class dimen {

        private dimen() {
        }

        public static final int custom_dialog_min_width = 2131165448;
        public static final int divider_thickness = 2131165512;

    }

    public static final class drawable {

        private drawable() {
        }

        public static final int btn_legacy_widget = 2131230902;
        public static final int btn_legacy_widget_default = 2131230903;
        public static final int btn_legacy_widget_disabled = 2131230904;
        public static final int btn_legacy_widget_pressed = 2131230905;
        public static final int btn_widget_disabled = 2131230944;
        public static final int btn_widget_pressed = 2131230945;
        public static final int default_logo = 2131231025;
        public static final int circle_for_background_tinting = 2131230954;
        public static final int divider_grey_new_jet = 2131231038;
        public static final int dot_separator_for_tinting = 2131231043;
        public static final int ic_legacy_animated_search = 2131231497;
        public static final int ic_legacy_cross_active = 2131231498;
        public static final int ic_legacy_cross_small = 2131231499;
        public static final int ic_legacy_geolocation_on = 2131231500;
        public static final int ic_legacy_magnifying_glass = 2131231501;
        public static final int ic_legacy_magnifying_glass_active = 2131231502;
        public static final int ic_legacy_navigation_menu = 2131231503;
        public static final int ic_legacy_search = 2131231504;
        public static final int ic_local_legend = 2131231505;
        public static final int iconography_jet_close_active = 2131231724;
        public static final int iconography_jet_close_small = 2131231725;
        public static final int iconography_jet_geolocation_on = 2131231726;
        public static final int iconography_jet_navigation_menu = 2131231727;
        public static final int iconography_jet_search = 2131231728;
        public static final int iconography_jet_search_active = 2131231729;
        public static final int jet_list_item_standard = 2131231854;
        public static final int ll_mobile_icon = 2131231862;
        public static final int ll_tablet_icon = 2131231863;
        public static final int oval_for_tinting = 2131231942;
        public static final int rectangle_jet_bottom_rounded_d_for_tinting = 2131231974;
        public static final int rectangle_jet_rounded_c_for_tinting = 2131231975;
        public static final int rectangle_jet_rounded_d_for_tinting = 2131231976;
        public static final int rectangle_jet_top_rounded_d_for_tinting = 2131231977;
        public static final int rectangle_more_rounded_for_tinting = 2131231978;
        public static final int rectangle_rounded_for_tinting = 2131231979;
        public static final int restaurant_cuisine_placeholder_blue = 2131231980;
        public static final int restaurant_cuisine_placeholder_green = 2131231981;
        public static final int restaurant_cuisine_placeholder_orange = 2131231982;
        public static final int restaurant_cuisine_placeholder_pink = 2131231983;

    }

    public static final class id {

        private id() {
        }

        public static final int back = 2131362042;
        public static final int back_wrap = 2131362044;
        public static final int body = 2131362087;
        public static final int buttonLink = 2131362162;
        public static final int buttonPrimary = 2131362164;
        public static final int buttonSecondary = 2131362167;
        public static final int buttonTertiary = 2131362168;
        public static final int customViewContainer = 2131362579;
        public static final int jet_search_overlay = 2131363398;
        public static final int search_view = 2131364094;
        public static final int title = 2131364475;

    }

    public static final class integer {

        private integer() {
        }

        public static final int search_to_back_arrow_duration = 2131427377;
        public static final int search_to_back_arrow_startoffset = 2131427378;
        public static final int search_to_back_glass_handle_duration = 2131427379;
        public static final int search_to_back_glass_handle_startoffset = 2131427380;
        public static final int search_to_back_glass_out_duration = 2131427381;
        public static final int search_to_back_glass_out_startoffset = 2131427382;
        public static final int search_to_back_group_duration = 2131427383;
        public static final int search_to_back_group_startoffset = 2131427384;

    }

    public static final class layout {

        private layout() {
        }

        public static final int fragment_jet_dialog = 2131558598;
        public static final int include_jet_search_overlay = 2131558731;
        public static final int jet_search_overlay = 2131558884;

    }
}
