package com.renvalio.debug;

public final class R {

	private R() {
	}

	public static final class id {
		public static final int container_content;
		public static final int toolbar;

		static {
			container_content = 2131362496;
			toolbar = 2131364485;
		}

		private id() {
		}
	}

	public static final class layout {
		public static final int activity_debug;

		static {
			activity_debug = 2131558436;
		}

		private layout() {
		}
	}

	public static final class string {
		public static final int app_settings_unavailable;
		public static final int label_debug_settings = 2131952838;
		public static final int pref_debug_api_server = 2131953547;
		public static final int pref_debug_api_server_defaults = 2131953548;
		public static final int pref_debug_app_settings = 2131953549;
		public static final int pref_debug_clear_debug_settings = 2131953550;
		public static final int pref_debug_country = 2131953551;
		public static final int pref_debug_crash_app = 2131953552;
		public static final int pref_debug_deeplinks_tester = 2131953553;
		public static final int pref_debug_demo_push_notification = 2131953554;
		public static final int pref_debug_device_metrics = 2131953555;
		public static final int pref_debug_exp_api_edit = 2131953556;
		public static final int pref_debug_expired_token = 2131953557;
		public static final int pref_debug_fail_refresh_token = 2131953558;
		public static final int pref_debug_feature_flags_key;
		public static final int pref_debug_ga_key = 2131953560;
		public static final int pref_debug_ga_key_defaults = 2131953561;
		public static final int pref_debug_invalidate_token = 2131953562;
		public static final int pref_debug_key_analytics_logger;
		public static final int pref_debug_key_api_server;
		public static final int pref_debug_key_app_settings;
		public static final int pref_debug_key_clear_debug_settings;
		public static final int pref_debug_key_copy_push_token = 2131953567;
		public static final int pref_debug_key_country;
		public static final int pref_debug_key_debug_crash_app;
		public static final int pref_debug_key_deeplinks_tester;
		public static final int pref_debug_key_demo_push_notification;
		public static final int pref_debug_key_exp_api_edit;
		public static final int pref_debug_key_expired_token;
		public static final int pref_debug_key_fail_refresh_token;
		public static final int pref_debug_key_invalidate_token;
		public static final int pref_debug_key_mock_mode_enabled;
		public static final int pref_debug_key_release_track;
		public static final int pref_debug_key_version;
		public static final int pref_debug_optimizely_experiments_key = 2131953579;
		public static final int pref_debug_optimizely_experiments_summary = 2131953580;
		public static final int pref_debug_optimizely_experiments_title = 2131953581;
		public static final int pref_debug_release_track = 2131953582;
		public static final int pref_debug_screen_metrics;
		public static final int pref_debug_theme_key;
		public static final int pref_debug_theme_summary = 2131953585;
		public static final int pref_debug_theme_title = 2131953586;
		public static final int pref_debug_version = 2131953587;

		static {
			app_settings_unavailable = 2131951772;
			pref_debug_feature_flags_key = 2131953559;
			pref_debug_key_analytics_logger = 2131953563;
			pref_debug_key_api_server = 2131953564;
			pref_debug_key_app_settings = 2131953565;
			pref_debug_key_clear_debug_settings = 2131953566;
			pref_debug_key_country = 2131953568;
			pref_debug_key_debug_crash_app = 2131953569;
			pref_debug_key_deeplinks_tester = 2131953570;
			pref_debug_key_demo_push_notification = 2131953571;
			pref_debug_key_exp_api_edit = 2131953572;
			pref_debug_key_expired_token = 2131953573;
			pref_debug_key_fail_refresh_token = 2131953574;
			pref_debug_key_invalidate_token = 2131953575;
			pref_debug_key_mock_mode_enabled = 2131953576;
			pref_debug_key_release_track = 2131953577;
			pref_debug_key_version = 2131953578;
			pref_debug_screen_metrics = 2131953583;
			pref_debug_theme_key = 2131953584;
		}

		private string() {
		}
	}

	public static final class xml {
		public static final int debug_preferences;

		static {
			debug_preferences = 2132213767;
		}

		private xml() {
		}
	}
}
