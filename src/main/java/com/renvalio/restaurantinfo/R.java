package com.renvalio.restaurantinfo;

public final class R {

    private R() {
    }

    public static final class array {

        private array() {
        }


        public static final int weekdays = 2130903053;

    }

    public static final class dimen {

        private dimen() {
        }


        public static final int tab_min_width = 2131166092;

    }

    public static final class drawable {

        private drawable() {
        }


        public static final int bg_fsa_alternative_text = 2131230860;

    }

    public static final class id {

        private id() {
        }

        public static final int aboutHeader = 2131361814;
        public static final int addressLine1TextView = 2131361916;
        public static final int addressLine2TextView = 2131361917;
        public static final int alcoholLicenceDescriptionTextView = 2131361942;
        public static final int alcoholLicenceLoading = 2131361944;
        public static final int alcoholLicenceHeader = 2131361943;
        public static final int aboutDescriptionTextView = 2131361813;
        public static final int aboutLoading = 2131361815;
        public static final int appbarLayout = 2131362001;
        public static final int contentOpeningTimesLoading = 2131362526;
        public static final int contentOpeningTimes = 2131362525;
        public static final int contentLocation = 2131362524;
        public static final int contentFsa = 2131362523;
        public static final int contentAlcoholLicence = 2131362522;
        public static final int contentAbout = 2131362521;
        public static final int coordinatorContainer = 2131362540;
        public static final int expandMapFab = 2131362824;
        public static final int findOutAboutFsaButton = 2131362877;
        public static final int fsaHeader = 2131362928;
        public static final int fsaDescriptionTextView = 2131362927;
        public static final int fsaImage = 2131362929;
        public static final int fsaImageFallbackTextView = 2131362930;
        public static final int fsaLastInspectionTextView = 2131362931;
        public static final int fsaLoadingShimmer = 2131362932;
        public static final int key = 2131363401;
        public static final int line1 = 2131363465;
        public static final int line3 = 2131363469;
        public static final int line2 = 2131363467;
        public static final int loadingMap = 2131363500;
        public static final int locationHeader = 2131363510;
        public static final int locationLoading = 2131363511;
        public static final int mapView = 2131363543;
        public static final int mapViewContainer = 2131363544;
        public static final int nestedScrollView = 2131363681;
        public static final int openingTimesLoadingHeader = 2131363755;
        public static final int openingTimesHeader = 2131363753;
        public static final int openingTimesPager = 2131363757;
        public static final int openingTimesLoadingLayout = 2131363756;
        public static final int openingTimesLayout = 2131363754;
        public static final int scrollingContent = 2131364070;
        public static final int serviceTypeTabLayout = 2131364171;
        public static final int showMoreButton = 2131364185;
        public static final int time = 2131364473;
        public static final int toolbar = 2131364485;

    }

    public static final class layout {

        private layout() {
        }


        public static final int activity_global_restaurant_info = 2131558445;
        public static final int content_about = 2131558537;
        public static final int content_alcohol_licence = 2131558538;
        public static final int content_fsa = 2131558539;
        public static final int content_location = 2131558540;
        public static final int content_opening_times = 2131558541;
        public static final int content_opening_times_loading = 2131558542;
        public static final int item_opening_time_loading = 2131558843;
        public static final int item_opening_time_current_day = 2131558842;
        public static final int item_opening_time = 2131558841;
        public static final int layout_opening_times = 2131558897;

    }

    public static final class raw {

        private raw() {
        }


        public static final int maps_style_json = 2131886091;

    }

    public static final class string {

        private string() {
        }


        public static final int address_line_2 = 2131951708;
        public static final int alcohol_license_text = 2131951731;
        public static final int collapse_map_content_description = 2131952090;
        public static final int collection = 2131952094;
        public static final int connection_error_dialog_body = 2131952165;
        public static final int connection_error_dialog_title = 2131952166;
        public static final int content_header_about = 2131952167;
        public static final int content_header_alcohol_license = 2131952168;
        public static final int content_header_fsa = 2131952169;
        public static final int content_header_location = 2131952170;
        public static final int content_header_schedule = 2131952171;
        public static final int delivery = 2131952266;
        public static final int expand_map_content_description = 2131952407;
        public static final int generic_error_dialog_action = 2131952480;
        public static final int generic_error_dialog_body = 2131952481;
        public static final int generic_error_dialog_title = 2131952482;
        public static final int label_default_food_hygiene_text = 2131952839;
        public static final int label_food_hygiene_description = 2131952845;
        public static final int label_food_hygiene_find_out_what_it_means = 2131952846;
        public static final int label_food_hygiene_rating = 2131952847;
        public static final int last_inspection_date = 2131952892;
        public static final int opening_times = 2131953204;
        public static final int opening_times_closed = 2131953205;
        public static final int show_more = 2131953727;
        public static final int show_more_content_description = 2131953728;
        public static final int toolbar_title = 2131953840;

    }

    public static final class xml {

        private xml() {
        }


        public static final int network_security_config = 2132213769;

    }
}
