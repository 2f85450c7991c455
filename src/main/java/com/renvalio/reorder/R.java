package com.renvalio.reorder;

public final class R {

    private R() {
    }

    public static final class id {

        private id() {
        }


        public static final int layout_root = 2131363447;

    }

    public static final class layout {

        private layout() {
        }


        public static final int activity_reorder_new = 2131558460;

    }

    public static final class string {

        private string() {
        }


        public static final int connection_error = 2131952164;
        public static final int label_creating_your_basket = 2131952837;
        public static final int reorder_error = 2131953669;
        public static final int restaurant_offline = 2131953692;
        public static final int restaurant_temporarily_offline = 2131953698;
        public static final int unavailable_products = 2131953894;

    }

    public static final class xml {

        private xml() {
        }


        public static final int network_security_config = 2132213769;

    }
}
