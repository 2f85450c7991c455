package com.renvalio.zenvovo;

public final class R {
    private R() {}

    public static final class string {
        public static final int button_go_back_to_basket = 2131951959;

        public static final int dialog_rate_renvalio_title = 2131952312;

        public static final int dialog_rate_menulog_message = 2131952313;

        public static final int dialog_rate_menulog_title = 2131952314;

        public static final int dialog_rate_message = 2131952315;

        public static final int dialog_rate_negative = 2131952316;

        public static final int dialog_rate_neutral = 2131952317;

        public static final int dialog_rate_positive = 2131952318;

        public static final int title_activity_checkout = 2131953780;

        public static final int title_activity_checkout_order_complete = 2131953781;

        public static final int toast_email_unavailable = 2131953827;

        private string() {}
    }
}
