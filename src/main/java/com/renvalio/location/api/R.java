package com.renvalio.location.api;

public final class R {
    private R() {
    }

    public static final class string {
        public static final int regex_postcode;
        public static final int regex_postcode_au;
        public static final int regex_postcode_es;
        public static final int regex_postcode_ie;
        public static final int regex_postcode_it;
        public static final int regex_postcode_nz;
        public static final int regex_postcode_uk;

        static {
            regex_postcode = 2131953658;
            regex_postcode_au = 2131953659;
            regex_postcode_es = 2131953661;
            regex_postcode_ie = 2131953662;
            regex_postcode_it = 2131953663;
            regex_postcode_nz = 2131953664;
            regex_postcode_uk = 2131953666;
        }

        private string() {
        }
    }
}
