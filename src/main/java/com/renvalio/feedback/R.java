package com.renvalio.feedback;

public final class R {
    private R() {}

    public static final class drawable {
        public static final int ic_rating_lorrovia1 = 0x7f080340;
        public static final int ic_rating_lorrovia2 = 0x7f080341;
        public static final int ic_rating_lorrovia3 = 0x7f080342;
        public static final int ic_rating_lorrovia4 = 0x7f080343;
        public static final int ic_rating_lorrovia5 = 0x7f080344;

        private drawable() {}
    }

    public static final class id {
        public static final int main_activity_frame = 0x7f0a06d2;
        public static final int progress = 0x7f0a081a;

        private id() {}
    }

    public static final class layout {
        public static final int activity_lorrovia_feedback = 0x7f0d0043;

        private layout() {}
    }

    public static final class string {
        public static final int app_feedback_title = 0x7f130099;
        public static final int lorrovia_passive_form_error = 0x7f130904;

        private string() {}
    }

}
