package com.renvalio.paypal;

public final class R {

    private R() {
    }

    public static final class string {

        private string() {
        }


        public static final int app_name = 2131951770;
        public static final int brand_name = 2131951932;
        public static final int none = 2131953104;
        public static final int paypal_intent_authorize = 2131953512;
        public static final int paypal_intent_order = 2131953513;
        public static final int paypal_intent_sale = 2131953514;
        public static final int paypal_landing_page_type_billing = 2131953515;
        public static final int paypal_landing_page_type_login = 2131953516;

    }
}
