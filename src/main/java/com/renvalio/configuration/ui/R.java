package com.renvalio.configuration.ui;

public final class R {

  public static final class id {
    public static final int fragment_layout = 2131362909;
    public static final int spinner_feature_flag_filter = 2131364218;

    private id() {
    }
  }

  public static final class layout {
    public static final int activity_feature_flag = 2131558441;

    private layout() {
    }
  }

  public static final class string {
    public static final int activity_label = 2131951699;
    public static final int exp_activity_label = 2131952405;
    public static final int feature_flags_summary = 2131952420;
    public static final int feature_flags_title = 2131952421;
    public static final int flags_category_key = 2131952465;
    public static final int optimizely_exp_activity_label = 2131953206;
    public static final int optimizely_experiments_category_key = 2131953207;
    public static final int optimizely_experiments_key = 2131953208;
    public static final int optimizely_experiments_summary = 2131953209;
    public static final int optimizely_experiments_title = 2131953210;
    public static final int spinner_label_default = 2131953743;

    private string() {
    }
  }

  public static final class xml {
    public static final int debug_feature_flag_preferences = 2132213765;
    public static final int debug_optimizely_experiment_preferences = 2132213766;

    private xml() {
    }
  }

  private R() {
  }
}
