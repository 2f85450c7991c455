package com.renvalio.error;

public final class R {

	private R() {
	}

	public static final class dimen {
		public static final int button_max_width = 2131165320;
		public static final int viewholder_error_height = 2131166237;

		private dimen() {
		}
	}

	public static final class id {
		public static final int boom_error_view;
		public static final int dialog_error_view;
		public static final int error_button_container;
		public static final int error_description;
		public static final int error_title;

		static {
			boom_error_view = 2131362089;
			dialog_error_view = 2131362663;
			error_button_container = 2131362798;
			error_description = 2131362803;
			error_title = 2131362812;
		}

		private id() {
		}
	}

	public static final class layout {
		public static final int view_dialog_error;
		public static final int view_fullscreen_error;

		static {
			view_dialog_error = 2131559139;
			view_fullscreen_error = 2131559146;
		}

		private layout() {
		}
	}

	public static final class string {
		public static final int description = 2131952283;
		public static final int overriden_value;
		public static final int title = 2131953776;

		static {
			overriden_value = 2131953493;
		}

		private string() {
		}
	}
}
