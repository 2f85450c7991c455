package com.renvalio.experiment.ui;

public final class R {
    private R() {}

    public static final class id {
        public static final int content = 0x7f0a02d8;

        private id() {}
    }

    public static final class layout {
        public static final int activity_experiments_api = 0x7f0d0027;

        private layout() {}
    }

    public static final class xml {
        public static final int debug_experiments_preferences = 0x7f170004;

        private xml() {}
    }

    public static final class string {
        public static final int activity_label = 0x7f130053;
        public static final int experiments_dialog_title = 0x7f130318;
        public static final int experiments_pref_category_key = 0x7f130319;

        private string() {}
    }
}
