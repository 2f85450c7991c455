package com.renvalio.configuration.api;

public final class R {

  public static final class array {
    public static final int flag_entries = 2130903043;
    public static final int flag_entry_values = 2130903044;

    private array() {
    }
  }

  public static final class raw {
    public static final int feature_management = 2131886087;
    public static final int features = 2131886088;
    public static final int optimizely_datafile = 2131886092;

    private raw() {
    }
  }

  public static final class string {
    public static final int debug_consumer_help_path = 2131952243;
    public static final int debug_cookies_policy_path = 2131952244;
    public static final int debug_feature_flags_file_name = 2131952245;
    public static final int debug_local_host = 2131952246;
    public static final int debug_optimizely_experiments_file_name = 2131952247;
    public static final int debug_privacy_policy_path = 2131952248;
    public static final int debug_pubnub_host_live = 2131952249;
    public static final int debug_terms_conditions_path = 2131952250;
    public static final int debug_web_host_live = 2131952251;
    public static final int default_explanation = 2131952261;
    public static final int disabled_value = 2131952332;
    public static final int false_value = 2131952413;
    public static final int optimizely_sdk_id = 2131953211;
    public static final int true_value = 2131953849;

    private string() {
    }
  }

  private R() {
  }
}
