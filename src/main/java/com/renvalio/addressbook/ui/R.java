package com.renvalio.addressbook.ui;

public final class R {
    private R() {}

    public static final class color {
        public static final int radio_button_address_book = 2131100309;

        private color() {}
    }

    public static final class layout {
        public static final int global_activity_address = 2131558628;
        public static final int global_activity_addressbook = 2131558629;
        public static final int global_fragment_address = 2131558640;
        public static final int global_fragment_addressbook = 2131558641;
        public static final int global_item_address_book_line = 2131558649;
        public static final int include_conn_error_pane = 2131558719;
        public static final int include_progress = 2131558737;

        private layout() {}
    }

    public static final class navigation {
        public static final int nav_graph_address = 2131755009;
        public static final int nav_graph_addressbook = 2131755010;

        private navigation() {}
    }

    public static final class string {
        public static final int address_no_adresses_heading = 2131951709;
        public static final int address_no_adresses_subheading = 2131951710;
        public static final int address_zipcode = 2131951716;
        public static final int customer_details_action_add_new_address = 2131952187;
        public static final int customer_details_action_edit_address = 2131952188;
        public static final int global_address_book_button_delete = 2131952486;
        public static final int global_address_book_button_save = 2131952487;
        public static final int global_address_book_choose_name_for_address = 2131952488;
        public static final int global_address_book_dialog_remove_address_button_no = 2131952489;
        public static final int global_address_book_dialog_remove_address_button_yes = 2131952490;
        public static final int global_address_book_dialog_remove_address_desc = 2131952491;
        public static final int global_address_book_dialog_remove_address_title = 2131952492;
        public static final int global_address_book_edit_header = 2131952493;
        public static final int global_address_book_edit_required = 2131952494;
        public static final int global_address_book_geocoding_error = 2131952495;
        public static final int global_address_book_hint_city = 2131952496;
        public static final int global_address_book_hint_city_au = 2131952497;
        public static final int global_address_book_hint_city_es = 2131952498;
        public static final int global_address_book_hint_city_ie = 2131952499;
        public static final int global_address_book_hint_city_it = 2131952500;
        public static final int global_address_book_hint_city_nz = 2131952501;
        public static final int global_address_book_hint_custom = 2131952502;
        public static final int global_address_book_hint_postcode = 2131952503;
        public static final int global_address_book_hint_postcode_au = 2131952504;
        public static final int global_address_book_hint_postcode_es = 2131952505;
        public static final int global_address_book_hint_postcode_ie = 2131952506;
        public static final int global_address_book_hint_postcode_it = 2131952507;
        public static final int global_address_book_hint_postcode_nz = 2131952508;
        public static final int global_address_book_hint_street_address_line_1 = 2131952509;
        public static final int global_address_book_hint_street_address_line_1_au = 2131952510;
        public static final int global_address_book_hint_street_address_line_1_es = 2131952511;
        public static final int global_address_book_hint_street_address_line_1_ie = 2131952512;
        public static final int global_address_book_hint_street_address_line_1_it = 2131952513;
        public static final int global_address_book_hint_street_address_line_1_nz = 2131952514;
        public static final int global_address_book_hint_street_address_line_2 = 2131952515;
        public static final int global_address_book_hint_street_address_line_2_au = 2131952516;
        public static final int global_address_book_hint_street_address_line_2_es = 2131952517;
        public static final int global_address_book_hint_street_address_line_2_ie = 2131952518;
        public static final int global_address_book_hint_street_address_line_2_it = 2131952519;
        public static final int global_address_book_hint_street_address_line_2_nz = 2131952520;
        public static final int global_address_book_hint_street_address_line_3 = 2131952521;
        public static final int global_address_book_hint_street_address_line_3_au = 2131952522;
        public static final int global_address_book_hint_street_address_line_3_es = 2131952523;
        public static final int global_address_book_hint_street_address_line_3_ie = 2131952524;
        public static final int global_address_book_hint_street_address_line_3_it = 2131952525;
        public static final int global_address_book_hint_street_address_line_3_nz = 2131952526;
        public static final int global_address_book_hint_street_address_line_4 = 2131952527;
        public static final int global_address_book_hint_street_address_line_4_au = 2131952528;
        public static final int global_address_book_hint_street_address_line_4_es = 2131952529;
        public static final int global_address_book_hint_street_address_line_4_ie = 2131952530;
        public static final int global_address_book_hint_street_address_line_4_it = 2131952531;
        public static final int global_address_book_hint_street_address_line_4_nz = 2131952532;
        public static final int global_address_book_input_error_postcode = 2131952533;
        public static final int global_address_book_name_home = 2131952534;
        public static final int global_address_book_name_work = 2131952535;
        public static final int global_address_book_postcode_help = 2131952536;
        public static final int global_address_book_prepopulated_first_line_format = 2131952537;
        public static final int global_address_book_prepopulated_first_line_format_es = 2131952538;
        public static final int global_address_book_toast_address_updated_success = 2131952539;
        public static final int global_customer_details_toolbar_title_edit_address = 2131952540;
        public static final int global_customer_details_toolbar_title_new_address = 2131952541;
        public static final int global_dialog_message_service_error = 2131952542;
        public static final int global_label_form_error_field_mandatory = 2131952544;
        public static final int info_connection_error = 2131952711;
        public static final int retry = 2131953700;
        public static final int title_address_book = 2131953788;
        public static final int your_last_searched_address = 2131953937;

        private string() {}
    }

    public static final class ViewIds {
        public static final int addressFragment = 2131361915;
        public static final int addressNameInput = 2131361918;
        public static final int addressNameSelectionGroup = 2131361919;
        public static final int address_book_address_city = 2131361921;
        public static final int address_book_address_line1 = 2131361922;
        public static final int address_book_address_line2 = 2131361923;
        public static final int address_book_address_line3 = 2131361924;
        public static final int address_book_address_line4 = 2131361925;
        public static final int address_book_address_name = 2131361926;
        public static final int address_book_address_postcode = 2131361927;
        public static final int address_book_no_addresses = 2131361928;
        public static final int addressbookFragment = 2131361931;
        public static final int browser_container_progress = 2131362135;
        public static final int browser_progress_bar = 2131362136;
        public static final int buttonAddNewAddressEmpty = 2131362156;
        public static final int buttonAddNewAddressList = 2131362157;
        public static final int buttonDeleteAddress = 2131362159;
        public static final int buttonRetry = 2131362165;
        public static final int buttonSaveAddress = 2131362166;
        public static final int button_edit_address = 2131362188;
        public static final int chooseNameInfo = 2131362333;
        public static final int cityInput = 2131362337;
        public static final int container_content = 2131362496;
        public static final int container_progress = 2131362509;
        public static final int container_progress_bar = 2131362510;
        public static final int errorPane = 2131362793;
        public static final int error_pane_info_message = 2131362809;
        public static final int geocodingErrorView = 2131362938;
        public static final int guideline = 2131362993;
        public static final int guideline3 = 2131362995;
        public static final int guideline4 = 2131362996;
        public static final int imageView = 2131363153;
        public static final int line1Input = 2131363466;
        public static final int line2Input = 2131363468;
        public static final int line3Input = 2131363470;
        public static final int line4Input = 2131363471;
        public static final int nav_graph_address = 2131363666;
        public static final int nav_graph_addressbook = 2131363667;
        public static final int nav_host_fragment = 2131363672;
        public static final int postCodeInput = 2131363850;
        public static final int postcodeHelp = 2131363855;
        public static final int progress = 2131363866;
        public static final int radioButtonAddressNameCustom = 2131363897;
        public static final int radioButtonAddressNameHome = 2131363898;
        public static final int radioButtonAddressNameWork = 2131363899;
        public static final int recyclerView = 2131363951;
        public static final int scrollView = 2131364063;
        public static final int toolbar = 2131364485;
        public static final int viewFlipper = 2131364661;

        private ViewIds() {}
    }

    public static final class xml {
        public static final int network_security_config = 2132213769;

        private xml() {}
    }
}
