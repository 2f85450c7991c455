package com.renvalio.braze;

public final class R {

  public static final class id {
    public static final int braze_inapp_message_button_primary = 2131362123;
    public static final int braze_inapp_message_button_secondary = 2131362124;
    public static final int braze_inapp_message_image = 2131362125;
    public static final int braze_inapp_message_modal = 2131362126;
    public static final int braze_inapp_message_scroll_view = 2131362127;
    public static final int braze_inapp_message_text = 2131362128;
    public static final int braze_inapp_message_title = 2131362129;

    private id() {
    }
  }

  public static final class layout {
    public static final int braze_inapp_message_modal = 2131558482;

    private layout() {
    }
  }

  public static final class string {
    public static final int braze_notification_channel_01_id = 2131951934;
    public static final int braze_notification_channel_02_id = 2131951935;
    public static final int braze_notification_channel_03_id = 2131951936;
    public static final int braze_notification_channel_04_id = 2131951937;
    public static final int braze_notification_channel_id_general = 2131951938;
    public static final int braze_notification_channel_matches_desc = 2131951939;
    public static final int braze_notification_channel_matches_name = 2131951940;
    public static final int braze_notification_channel_messages_desc = 2131951941;
    public static final int braze_notification_channel_messages_name = 2131951942;
    public static final int braze_notification_channel_offers_desc = 2131951943;
    public static final int braze_notification_channel_offers_name = 2131951944;
    public static final int braze_notification_channel_recommendations_desc = 2131951945;
    public static final int braze_notification_channel_recommendations_name = 2131951946;
    public static final int braze_notification_group_01_id = 2131951947;
    public static final int braze_notification_group_01_name = 2131951948;

    private string() {
    }
  }

  public static final class style {
    public static final int Braze_InAppMessage_Frame_Modal_Glaze = 2132017485;
    public static final int Braze_InAppMessage_Modal_Glaze = 2132017522;

    private style() {
    }
  }

  private R() {
  }
}
