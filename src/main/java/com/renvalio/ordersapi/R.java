package com.renvalio.ordersapi;

public final class R {
    private R() {
    }

    public static final class color {
        public static final int ordersapi_disabled_top_text_color = 2131100291;
        private color() {
        }
    }

    public static final class string {
        public static final int orders_cancelled_body_refund = 2131953228;
        public static final int orders_cancelled_cta_order_again = 2131953229;
        public static final int orders_cancelled_cta_try = 2131953230;
        public static final int orders_cancelled_customer_absent_body = 2131953231;
        public static final int orders_cancelled_customer_cancelled_body = 2131953232;
        public static final int orders_cancelled_customer_unreachable_body = 2131953233;
        public static final int orders_cancelled_driver_unavailable_body = 2131953234;
        public static final int orders_cancelled_order_cancelled = 2131953235;
        public static final int orders_cancelled_restaurant_busy_body = 2131953236;
        public static final int orders_cancelled_restaurant_cancelled_body = 2131953237;
        public static final int orders_cancelled_system_cancelled_body = 2131953238;
        public static final int orders_cancelled_unsuccessful_order = 2131953239;
        public static final int orders_button_help = 2131953224;
        public static final int orders_error_find_restaurants_button = 2131953251;
        public static final int orders_label_countdown_timer_due = 2131953257;
        public static final int orders_label_eta_in_the_past_top_text = 2131953264;
        public static final int orders_label_help_others = 2131953265;
        public static final int orders_label_last_order_status_cancelled = 2131953266;
        public static final int orders_label_last_order_status_declined = 2131953267;
        public static final int orders_label_link_personalised_help = 2131953268;
        public static final int orders_label_order_status_accepted = 2131953287;
        public static final int orders_label_order_status_accepted_message = 2131953288;
        public static final int orders_label_order_status_assigning_driver = 2131953289;
        public static final int orders_label_order_status_assigning_driver_message = 2131953290;
        public static final int orders_label_order_status_awaiting_confirmation = 2131953291;
        public static final int orders_label_order_status_awaiting_confirmation_message = 2131953292;
        public static final int orders_label_order_status_collection_ready = 2131953293;
        public static final int orders_label_order_status_collection_ready_message = 2131953294;
        public static final int orders_label_order_status_completed = 2131953295;
        public static final int orders_label_order_status_completed_message = 2131953296;
        public static final int orders_label_order_status_delayed = 2131953297;
        public static final int orders_label_order_status_delayed_message = 2131953298;
        public static final int orders_label_order_status_driver_arriving_at_customer = 2131953299;
        public static final int orders_label_order_status_driver_arriving_at_customer_message = 2131953300;
        public static final int orders_label_order_status_driver_assigned = 2131953301;
        public static final int orders_label_order_status_driver_assigned_message = 2131953302;
        public static final int orders_label_order_status_driver_at_restaurant = 2131953303;
        public static final int orders_label_order_status_driver_at_restaurant_message = 2131953304;
        public static final int orders_label_order_status_onitsway = 2131953305;
        public static final int orders_label_order_status_onitsway_message = 2131953306;
        public static final int orders_label_order_status_preorder_pending = 2131953307;
        public static final int orders_label_order_status_preorder_pending_message = 2131953308;
        public static final int orders_label_order_status_preorder_pending_message_default = 2131953309;
        public static final int orders_label_order_status_still_awaiting_confirmation = 2131953310;
        public static final int orders_label_order_status_still_awaiting_confirmation_message = 2131953311;
        public static final int orders_lorem_ipsum = 2131953343;
        public static final int orders_order_dine_in_cancelled_message = 2131953345;
        public static final int orders_order_dine_in_cancelled_message_link_text = 2131953346;
        public static final int orders_order_dine_in_table = 2131953347;
        public static final int orders_order_dine_in_table_base = 2131953348;
        public static final int orders_order_dine_in_table_unknown = 2131953349;
        public static final int orders_order_status_accepted_collection = 2131953350;
        public static final int orders_order_status_accepted_collection_list = 2131953351;
        public static final int orders_order_status_accepted_delivery = 2131953352;
        public static final int orders_order_status_accepted_list = 2131953353;
        public static final int orders_order_status_assumed_completed_list = 2131953354;
        public static final int orders_order_status_cancelled = 2131953355;
        public static final int orders_order_status_cancelled_default_text = 2131953356;
        public static final int orders_order_status_cancelled_on_date = 2131953357;
        public static final int orders_order_status_cancelled_text = 2131953358;
        public static final int orders_order_status_collected = 2131953359;
        public static final int orders_order_status_collected_on_date = 2131953360;
        public static final int orders_order_status_collection = 2131953361;
        public static final int orders_order_status_collection_preorder_pending = 2131953362;
        public static final int orders_order_status_date_changed_collection = 2131953363;
        public static final int orders_order_status_date_changed_delivery = 2131953364;
        public static final int orders_order_status_declined_text = 2131953365;
        public static final int orders_order_status_delayed = 2131953366;
        public static final int orders_order_status_delayed_collection = 2131953367;
        public static final int orders_order_status_delayed_list = 2131953368;
        public static final int orders_order_status_delivered = 2131953369;
        public static final int orders_order_status_delivered_collection = 2131953370;
        public static final int orders_order_status_delivered_list = 2131953371;
        public static final int orders_order_status_delivered_on_date = 2131953372;
        public static final int orders_order_status_delivered_time = 2131953373;
        public static final int orders_order_status_delivery = 2131953374;
        public static final int orders_order_status_delivery_preorder_pending = 2131953375;
        public static final int orders_order_status_delivery_time = 2131953376;
        public static final int orders_order_status_details_title_accepted = 2131953377;
        public static final int orders_order_status_details_title_accepted_collection = 2131953378;
        public static final int orders_order_status_details_title_accepted_today = 2131953379;
        public static final int orders_order_status_details_title_accepted_today_collection = 2131953380;
        public static final int orders_order_status_details_title_on_its_way = 2131953381;
        public static final int orders_order_status_details_title_on_its_way_collection = 2131953382;
        public static final int orders_order_status_details_title_placed = 2131953383;
        public static final int orders_order_status_dine_in = 2131953384;
        public static final int orders_order_status_driver_assigned = 2131953385;
        public static final int orders_order_status_driver_assigned_list = 2131953386;
        public static final int orders_order_status_driver_at_customer = 2131953387;
        public static final int orders_order_status_driver_at_customer_list = 2131953388;
        public static final int orders_order_status_driver_at_restaurant = 2131953389;
        public static final int orders_order_status_driver_at_restaurant_list = 2131953390;
        public static final int orders_order_status_notification_content_title = 2131953391;
        public static final int orders_order_status_on_its_way = 2131953392;
        public static final int orders_order_status_on_its_way_eta = 2131953393;
        public static final int orders_order_status_order_ready_collection = 2131953394;
        public static final int orders_order_status_placed = 2131953395;
        public static final int orders_order_status_placed_collection = 2131953396;
        public static final int orders_order_status_placed_collection_list = 2131953397;
        public static final int orders_order_status_placed_list = 2131953398;
        public static final int orders_order_status_text_complete = 2131953399;
        public static final int orders_order_status_text_declined = 2131953400;
        public static final int orders_order_status_text_declined_title = 2131953401;
        public static final int orders_order_status_text_on_its_way = 2131953402;
        public static final int orders_order_status_text_processing = 2131953403;
        public static final int orders_order_status_title_accepted = 2131953404;
        public static final int orders_order_status_title_completed_collection = 2131953405;
        public static final int orders_order_status_title_completed_delivery = 2131953406;
        public static final int orders_order_status_title_on_its_way = 2131953407;
        public static final int orders_order_status_title_processing = 2131953408;
        public static final int orders_reason_driver_assignment_delayed_subtitle = 2131953409;
        public static final int orders_reason_driver_assignment_delayed_title = 2131953410;
        public static final int orders_sub_status_reason_new_driver_assigned_subtitle = 2131953435;
        public static final int orders_sub_status_reason_new_driver_assigned_title = 2131953436;
        public static final int orders_sub_status_reason_still_awaiting_confirmation_subtitle = 2131953437;
        public static final int orders_sub_status_reason_still_awaiting_confirmation_title = 2131953438;
        public static final int orders_toast_restaurant_closed = 2131953441;
        public static final int orders_voucher_message = 2131953446;
        public static final int ordersapi_error_generic_description = 2131953456;
        public static final int ordersapi_error_generic_title = 2131953457;
        public static final int ordersapi_error_logged_out_consumer_review = 2131953458;
        public static final int ordersapi_error_logged_out_order_details = 2131953459;
        public static final int ordersapi_error_logged_out_order_history = 2131953460;
        public static final int ordersapi_error_logged_out_order_status = 2131953461;
        public static final int ordersapi_error_logged_out_title = 2131953462;
        public static final int ordersapi_error_no_orders_description = 2131953463;
        public static final int ordersapi_error_no_orders_title = 2131953464;
        public static final int ordersapi_error_offline_description = 2131953465;
        public static final int ordersapi_error_offline_title = 2131953466;
        public static final int ordersapi_error_retry_button = 2131953467;
        public static final int ordersapi_new_order_status_details_title_accepted = 2131953468;
        public static final int ordersapi_new_order_status_details_title_accepted_collection = 2131953469;
        public static final int ordersapi_new_order_status_details_title_accepted_collection_tomorrow = 2131953470;
        public static final int ordersapi_new_order_status_details_title_accepted_tomorrow = 2131953471;
        public static final int ordersapi_new_order_status_details_title_completed = 2131953472;
        public static final int ordersapi_new_order_status_details_title_oiw = 2131953473;
        public static final int ordersapi_new_order_status_details_title_placed = 2131953474;
        public static final int ordersapi_new_order_status_details_title_placed_collection = 2131953475;
        public static final int ordersapi_new_order_status_details_title_placed_collection_tomorrow = 2131953476;
        public static final int ordersapi_new_order_status_details_title_placed_tomorrow = 2131953477;
        public static final int ordersapi_order_status_cancelled = 2131953478;
        public static final int ordersapi_order_status_cancelled_text = 2131953479;
        public static final int ordersapi_order_status_declined = 2131953480;
        public static final int ordersapi_order_status_declined_text = 2131953481;
        public static final int ordersapi_order_status_declined_text_help = 2131953482;
        public static final int ordersapi_order_status_delivered = 2131953483;
        public static final int ordersapi_order_status_delivered_collection = 2131953484;
        public static final int ordersapi_order_status_delivered_time = 2131953485;
        public static final int ordersapi_order_status_details_title_placed = 2131953486;
        public static final int ordersapi_order_status_dine_order_cancelled = 2131953487;
        public static final int ordersapi_order_status_dine_placing_your_order_subtitle = 2131953488;
        public static final int ordersapi_order_status_dine_placing_your_order_title = 2131953489;
        public static final int ordersapi_order_status_dine_your_orders_in_subtitle = 2131953490;
        public static final int ordersapi_order_status_dine_your_orders_in_title = 2131953491;

        private string() {
        }
    }

    public static final class style {
        public static final int OrdersApiTopText = 2132017718;
        private style() {
        }
    }
}
