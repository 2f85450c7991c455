package com.renvalio.activebasketfinder;

public final class R {
    private R() {}

    public static final class drawable {

        public static final int header_with_rounded_top_corners = 2131231081;

        private drawable() {}
    }

    public static final class layout {

        public static final int fragment_active_basket_finder = 2131558567;
        public static final int fragment_active_basket_finder_indicator = 2131558568;

        private layout() {}
    }

    public static final class plurals {

        public static final int active_basket_finder_content_description = 2131820544;
        public static final int active_basket_finder_summary = 2131820545;

        private plurals() {}
    }

    public static final class string {
        public static final int active_basket_finder_clear_basket = 2131951696;
        public static final int active_basket_finder_return_to_menu = 2131951697;
        public static final int active_basket_finder_toast_basket_cleared = 2131951698;

        private string() {}
    }

    public static final class ViewIds {
        public static final int scrollViewContent = 2131364064;
        public static final int scrollViewSelector = 2131364065;

        public static final int basket_finder_indicator = 2131362069;

        public static final int button_active_basket_finder_clear_basket = 2131362170;
        public static final int button_active_basket_finder_return_to_menu = 2131362171;
        public static final int imageview_active_basket_finder_restaurant_logo = 2131363168;
        public static final int textview_active_basket_finder_order_summary = 2131364443;
        public static final int textview_active_basket_finder_restaurant_name = 2131364444;
        public static final int view_active_basket_finder_background = 2131364665;
        public static final int view_active_basket_finder_header = 2131364666;

        private ViewIds() {
        }
    }

    public static final class xml {
        public static final int network_security_config = 2132213769;

        private xml() {
        }
    }
}
